/*
 * Plugs a markup format into both the parser and the view binder. The parser gets one BaseSyntax
 * node set, and the view binder gets a syntax node chosen by the builder's type. The static block
 * makes StrikeSubscriptStyles load first.
 */
package markup;

import config.MarkupContext;
import config.Mapper;

import syntax.BaseSyntax;
import syntax.HtmlSyntax;
import syntax.JiraSyntax;
import syntax.YouTrackSyntax;

import app.markup2.ViewBinderBase;

import parser.MarkupParser;

public final class MarkupFormatPlugin implements MarkupParser.Plugin, ViewBinderBase.Plugin {
    // Touches StrikeSubscriptStyles so that its keys are initialised
    static {
        // Reading a static field starts StrikeSubscriptStyles' class initialisation, which creates
        // all four Mapper keys; the local values are not used.
        Mapper<String> strikethroughOpen = StrikeSubscriptStyles.strikethroughOpenStyle;
        Mapper<String> strikethroughOpenCopy = StrikeSubscriptStyles.strikethroughOpenStyle;
    }

    @Override
    public void setup() {
    }

    @Override
    public void configure(MarkupContext markupContext) {
    }

    @Override
    public void addNodes(MarkupParser.Builder builder) {
        // The same instance is both added to nodes and registered.
        final BaseSyntax nodes = new BaseSyntax();
        builder.nodes.add(nodes);
        builder.register(nodes);
    }

    @Override
    public void addTags(ViewBinderBase.Builder builder) {
        // The first matching type wins; any other type leaves the syntax unset.
        if (builder.isType("HTML")) {
            builder.setSyntax(new HtmlSyntax.Node());
        } else if (builder.isType("YOUTRACK")) {
            builder.setSyntax(new YouTrackSyntax.Node());
        } else if (builder.isType("JIRA")) {
            builder.setSyntax(new JiraSyntax.Node());
        }
    }
}
