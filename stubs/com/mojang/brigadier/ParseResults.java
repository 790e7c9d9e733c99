// Stand-in for Mojang's brigadier (not served by any registry here): only what this mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

/** A parse: what matched, the reader where the unmatched part starts, and the children's errors there. */
public final class ParseResults<S> {
    private final CommandContextBuilder<S> context;
    private final StringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    public ParseResults(CommandContextBuilder<S> context, StringReader reader,
                        Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.context = context;
        this.reader = reader;
        this.exceptions = Map.copyOf(exceptions);
    }

    public CommandContextBuilder<S> getContext() { return context; }
    public StringReader getReader() { return reader; }
    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() { return exceptions; }

    /** True when every character of the input belongs to a matched node. */
    boolean isComplete() {
        var nodes = context.getNodes();
        int end = nodes.isEmpty() ? 0 : nodes.get(nodes.size() - 1).end();
        return exceptions.isEmpty() && end == reader.getTotalLength();
    }
}
