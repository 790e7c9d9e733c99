// Stand-in for Mojang's brigadier (not served by any registry here): only what this mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

/**
 * Holds the command tree; parses input (words separated by single spaces) against it, runs
 * commands and lists completions. Nodes whose requirement fails for the source are skipped.
 */
public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType(
            new LiteralMessage("Unknown or incomplete command, see below for error"));
    private static final SimpleCommandExceptionType INCORRECT_ARGUMENT = new SimpleCommandExceptionType(
            new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = new SimpleCommandExceptionType(
            new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    /** Adds a command root; a root of the same name is merged (see {@link CommandNode#addChild}). */
    @SuppressWarnings("unchecked")
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /**
     * Runs the matched command (its exceptions pass through). Else throws the single failed
     * argument's error, "Incorrect argument..." where the unmatched text starts ("Unknown or
     * incomplete..." if no root matched), or "Unknown or incomplete..." when there is no command.
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        CommandContextBuilder<S> context = parse.getContext();
        if (!parse.isComplete()) {
            if (parse.getExceptions().size() == 1) {
                throw parse.getExceptions().values().iterator().next();
            }
            throw (context.getNodes().isEmpty() ? UNKNOWN_COMMAND : INCORRECT_ARGUMENT).createWithContext(reader);
        }
        if (context.getCommand() == null) {
            throw UNKNOWN_COMMAND.createWithContext(reader);
        }
        return context.getCommand().run(context.build(reader.getString()));
    }

    public ParseResults<S> parse(String input, S source) {
        return parseNodes(root, new StringReader(input), new CommandContextBuilder<>(source));
    }

    /** Tries each visible child, keeps the best outcome; if none matches, stops at node with the errors. */
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader reader, CommandContextBuilder<S> context) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            StringReader childReader = new StringReader(reader);
            CommandContextBuilder<S> childContext = context.copy();
            try {
                if (!child.parse(childReader, childContext)) {
                    continue;
                }
                if (childReader.canRead() && childReader.peek() != ' ') {
                    throw EXPECTED_SEPARATOR.createWithContext(childReader);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            childContext.withNode(child, reader.getCursor(), childReader.getCursor());
            ParseResults<S> result;
            if (childReader.canRead()) {
                childReader.skip();
                result = parseNodes(child, childReader, childContext);
            } else {
                result = new ParseResults<>(childContext, childReader, Map.of());
            }
            if (best == null || isBetter(result, best)) {
                best = result;
            }
        }
        return best != null ? best : new ParseResults<>(context, reader, errors);
    }

    /** Complete parses first, then the one reading further, then the one with fewer errors. */
    private static boolean isBetter(ParseResults<?> a, ParseResults<?> b) {
        if (a.isComplete() != b.isComplete()) {
            return a.isComplete();
        }
        int diff = a.getReader().getCursor() - b.getReader().getCursor();
        return diff != 0 ? diff > 0 : a.getExceptions().size() < b.getExceptions().size();
    }

    /**
     * Completions from the visible children of the last fully typed node (one ending at the end of
     * the input is still being typed); only those starting with the typed text, sorted, unique.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        CommandContextBuilder<S> context = parse.getContext();
        String input = parse.getReader().getString();
        List<CommandContextBuilder.ParsedNode<S>> nodes = context.getNodes();
        int last = nodes.size() - 1;
        CommandNode<S> parent = last < 0 ? root : nodes.get(last).node();
        int start = parse.getReader().getCursor();
        if (last >= 0 && nodes.get(last).end() == input.length()) {
            parent = last == 0 ? root : nodes.get(last - 1).node();
            start = nodes.get(last).start();
        }
        CommandContext<S> built = context.build(input);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            try {
                futures.add(child.listSuggestions(built, new SuggestionsBuilder(input, start)));
            } catch (CommandSyntaxException ignored) {
                // a child that cannot suggest simply adds nothing
            }
        }
        String remaining = input.substring(start).toLowerCase(Locale.ROOT);
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0])).thenApply(v -> {
            TreeSet<String> texts = new TreeSet<>(
                    Comparator.comparing((String s) -> s.toLowerCase(Locale.ROOT)).thenComparing(s -> s));
            for (CompletableFuture<Suggestions> future : futures) {
                for (Suggestion suggestion : future.join().getList()) {
                    if (suggestion.getText().toLowerCase(Locale.ROOT).startsWith(remaining)) {
                        texts.add(suggestion.getText());
                    }
                }
            }
            return new Suggestions(texts.stream().map(Suggestion::new).toList());
        });
    }
}
