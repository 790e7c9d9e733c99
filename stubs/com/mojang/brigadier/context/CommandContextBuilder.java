// Stand-in for Mojang's brigadier (not served by any registry here): only what this mod calls.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The mutable state of a parse: matched nodes (with their input ranges) and argument values. */
public class CommandContextBuilder<S> {
    /** A matched node and the input range [start, end) it consumed. */
    public record ParsedNode<S>(CommandNode<S> node, int start, int end) {
    }

    private final S source;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final List<ParsedNode<S>> nodes = new ArrayList<>();

    public CommandContextBuilder(S source) { this.source = source; }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source);
        copy.arguments.putAll(arguments);
        copy.nodes.addAll(nodes);
        return copy;
    }

    public S getSource() { return source; }

    public CommandContextBuilder<S> withArgument(String name, Object value) {
        arguments.put(name, value);
        return this;
    }

    /** Records a matched node and the input range it consumed. */
    public CommandContextBuilder<S> withNode(CommandNode<S> node, int start, int end) {
        nodes.add(new ParsedNode<>(node, start, end));
        return this;
    }

    public List<ParsedNode<S>> getNodes() { return Collections.unmodifiableList(nodes); }

    /** The command of the last matched node, or null. */
    public Command<S> getCommand() {
        return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1).node().getCommand();
    }

    public CommandContext<S> build(String input) { return new CommandContext<>(source, input, arguments); }
}
