package prompts;

/**
 * The questions the picture chat suggests: wordsType 0 for pictures, 1 for a document.
 */
public enum PromptWord {
    PIC_DESCRIBE("描述这张图片", 0),
    PIC_TEXT("提取图中的文字", 0),
    PIC_STORY("根据图片写一段故事", 0),
    DOC_SUMMARY("总结这篇文档", 1),
    DOC_POINTS("提炼文档的要点", 1),
    DOC_TRANSLATE("把文档翻译成英文", 1);

    public final String word;
    public final int wordsType;

    PromptWord(String word, int wordsType) {
        this.word = word;
        this.wordsType = wordsType;
    }
}
