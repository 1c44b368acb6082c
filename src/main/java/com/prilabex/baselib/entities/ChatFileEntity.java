package com.prilabex.baselib.entities;

import android.text.format.Formatter;
import com.prilabex.baselib.utils.FileUtils;
import java.io.File;
import java.util.Locale;
import sytevo.DocumentFormat;

/**
 * A document the user attached to a chat: its local path, uploaded url and content-check result (against: 0 passed, 1 refused, 2 upload failed).
 */
public class ChatFileEntity {
    public String chatFileEntityID;
    public String filePath;
    public String fileUrl;
    public int against;
    public boolean isCheck;

    public String getFileName() {
        return filePath == null ? "" : new File(filePath).getName();
    }

    public int getFileIcon() {
        return DocumentFormat.fromExtension(getFileName()).icon;
    }

    /** A file whose extension none of the supported document formats names. */
    public boolean isNoFormat() {
        return DocumentFormat.fromExtension(getFileName()) == DocumentFormat.NPFORMAT;
    }

    public String getFormattedFileSize() {
        long size = FileUtils.getFileSize(filePath);
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.CHINA, "%.1fKB", size / 1024f);
        return String.format(Locale.CHINA, "%.1fMB", size / 1024f / 1024f);
    }

    /** The format and the size, e.g. "PDF 1.2MB". */
    public String getFormattedFile() {
        String extension = FileUtils.getExtension(getFileName());
        return (extension == null ? "" : extension.toUpperCase(Locale.ROOT) + " ") + getFormattedFileSize();
    }
}
