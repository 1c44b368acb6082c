/*
 * Walks a node tree and gives every named node that has an empty anchor id an id derived from its
 * text. It then descends into container nodes. The concrete visitor must be a SlugVisitor, because
 * this is cast to reach its SlugGenerator. That generator's counts map persists across visits, so
 * repeated slugs in one walk get numbered suffixes, and visit order decides which node keeps the
 * bare slug.
 */
package markup.rules;

import app.markup.NamedNode;
import app.markup2.ViewBinderBase;
import markup.ids.SlugGenerator;
import markup.ids.SlugVisitor;
import markup.node.ContainerNode;
import markup.node.Node;
import markup.visit.NodeVisitorBase;

public abstract class SlugVisitorBase extends NodeVisitorBase {
    @Override
    public final void visit(Node node) {
        if (node instanceof NamedNode) {
            NamedNode namedNode = (NamedNode) node;
            SlugVisitor slugVisitor = (SlugVisitor) this;
            // Existing non-empty anchor ids are never replaced. Empty text leaves slug null, so
            // such a node keeps its empty id.
            if (namedNode.getAnchorId().isEmpty()) {
                String text = namedNode.getText();
                SlugGenerator generator = slugVisitor.generator;
                generator.getClass();
                String slug = null;
                if (!text.isEmpty()) {
                    String dashChars = generator.dashChars;
                    String keepChars = generator.keepChars;
                    boolean collapseDashes = generator.collapseDashes;
                    boolean lowercaseAll = generator.lowercaseAll;
                    int length = text.length();
                    StringBuilder sb = new StringBuilder(length);
                    // Null generator settings fall back to the static defaults in ViewBinderBase.
                    if (dashChars == null) {
                        dashChars = ViewBinderBase.DASH_CHARS.get(null);
                    }
                    if (keepChars == null) {
                        keepChars = ViewBinderBase.KEEP_CHARS.get(null);
                    }
                    for (int i = 0; i < length; i++) {
                        char charAt = text.charAt(i);
                        // letter categories (Lu, Ll, Lt, Lm, Lo) and letter numbers (Nl)
                        if ((1086 >> Character.getType(charAt) & 1) != 0) {
                            // With lowercaseAll off, only ASCII A to Z are lowercased and other
                            // letters are kept as they are. For example, "Ab" becomes "ab", but an
                            // uppercase letter outside ASCII stays uppercase.
                            if (lowercaseAll || (charAt >= 'A' && charAt <= 'Z')) {
                                sb.append((char) Character.toLowerCase(charAt));
                            } else {
                                sb.append(charAt);
                            }
                        } else if (Character.isDigit(charAt)) {
                            sb.append(charAt);
                        } else if (keepChars.indexOf(charAt) != -1) {
                            sb.append(charAt);
                        } else if (dashChars.indexOf(charAt) != -1) {
                            // Any configured dash character is emitted as '-'. Characters that
                            // match none of the branches are dropped entirely.
                            boolean appendDash = true;
                            // With collapseDashes, a dash character is dropped when the builder is
                            // empty (unless it is '-' itself) or already ends with '-'. For
                            // example, with space as a dash char, " a  b" becomes "a-b", while
                            // "-a" keeps its leading '-'.
                            if (collapseDashes && ((charAt != '-' || sb.length() != 0) && (sb.length() == 0 || sb.charAt(sb.length() - 1) == '-'))) {
                                appendDash = false;
                            }
                            if (appendDash) {
                                sb.append('-');
                            }
                        }
                    }
                    slug = sb.toString();
                    // The first occurrence of a slug is stored with count 0 and stays bare. The
                    // second becomes "slug-1" and the third "slug-2". Only the base slug is
                    // counted, not the suffixed result.
                    if (generator.resolveDuplicates) {
                        if (generator.counts.containsKey(slug)) {
                            int intValue = generator.counts.get(slug).intValue() + 1;
                            generator.counts.put(slug, Integer.valueOf(intValue));
                            slug = slug + "-" + intValue;
                        } else {
                            generator.counts.put(slug, 0);
                        }
                    }
                }
                if (slug != null) {
                    namedNode.setAnchorId(slug);
                }
            }
        }
        // Named-node handling runs before recursion, so a parent receives its id before its
        // descendants do.
        if (node instanceof ContainerNode) {
            visitChildren(node);
        }
    }
}
