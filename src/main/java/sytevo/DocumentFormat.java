package sytevo;

import android.text.TextUtils;

import com.prilabex.baselib.R;
import com.prilabex.baselib.utils.FileUtils;

/**
 * 本地文档格式
 */
public enum DocumentFormat {

    PDF("pdf", R.mipmap.pdf), TXT("txt", R.mipmap.txt), CSV("csv", R.mipmap.csv), DOCX("docx", R.mipmap.docx),
    DOC("doc", R.mipmap.doc), XLSX("xlsx/xls", R.mipmap.xlsx_xls), PPT("pptx/ppt", R.mipmap.pptx_ppt),
    MD("md", R.mipmap.md), NPFORMAT("", R.mipmap.no_format);

    DocumentFormat(String s, int icon) {
        extension = s;
        this.icon = icon;
    }

    public String extension;
    public int icon;

    /**
     * Matching compares each "/"-separated extension whole: "xls" and "xlsx" both hit XLSX. The first declared
     * match wins, so declaration order decides overlaps. Matching is case-sensitive.
     */
    public static DocumentFormat fromExtension(String file_name) {
        String type = FileUtils.getExtension(file_name);
        // A null or empty extension goes straight to NPFORMAT, so NPFORMAT's "" is never compared.
        if (!TextUtils.isEmpty(type)) {
            for (DocumentFormat format : DocumentFormat.values()) {
                if (("/" + format.extension + "/").contains("/" + type + "/")) {
                    return format;
                }
            }
        }
        return NPFORMAT;
    }
}
