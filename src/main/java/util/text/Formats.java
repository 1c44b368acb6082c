/*
 * Builds a message by replacing each "%s" in the template, in order, with the next argument. An
 * argument whose string conversion throws is logged and replaced by a marker naming its class,
 * identity hash and exception type. Arguments left over after the placeholders run out are
 * appended in square brackets. The caller's args array is overwritten with the converted strings.
 */
package util.text;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class Formats {
    public static String lenientFormat(@NullableDecl String template, @NullableDecl Object... args) {
        int argIndex = 0;
        // All arguments are converted before any formatting. Each result is written back into
        // args, so the later loops only append strings.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            String value;
            try {
                value = String.valueOf(arg);
            } catch (Exception e) {
                // The marker uses class name and identity hash, for example "Foo@1f". It does not
                // call the argument's own methods again, because those may throw.
                String description = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
                Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for " + description, (Throwable) e);
                StringBuilder sb = new StringBuilder();
                sb.append("<");
                sb.append(description);
                sb.append(" threw ");
                sb.append(e.getClass().getName());
                sb.append(">");
                value = sb.toString();
            }
            args[i] = value;
        }
        // Capacity is a guess of 16 characters per argument plus the template length. A null
        // template or args array throws NullPointerException in this method despite the
        // annotations.
        StringBuilder builder = new StringBuilder(args.length * 16 + template.length());
        int templateStart = 0;
        // For example, "a=%s b=%s" with args 1, 2, 3 fills both placeholders. The loop then breaks
        // at argIndex 2, the rest of the template is copied, and the result is "a=1 b=2 [3]".
        for (; argIndex < args.length; argIndex++) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append((CharSequence) template, templateStart, placeholderStart);
            builder.append(args[argIndex]);
            // Skipping the two characters of "%s" resumes the search right after the placeholder
            // just filled.
            templateStart = placeholderStart + 2;
        }
        builder.append((CharSequence) template, templateStart, template.length());
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(args[argIndex]);
            for (int rest = argIndex + 1; rest < args.length; rest++) {
                builder.append(", ");
                builder.append(args[rest]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
