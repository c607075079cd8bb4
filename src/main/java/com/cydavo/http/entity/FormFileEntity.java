package com.cydavo.http.entity;

import com.cydavo.smart.utils.FileIoUtils;

import java.io.File;
import java.net.URLConnection;

/**
 * One file part of a multipart upload: the form field name, the file name sent, its MIME type
 * and its bytes. By default the bytes are read from filePath; subclasses may produce them
 * otherwise.
 */
public class FormFileEntity {

    private String fileName;
    private String filePath;

    /**
     * The form field name.
     */
    public String getName() {
        return "file";
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Guessed from the file name; application/octet-stream when unknown.
     */
    public String getMime() {
        String mime = fileName == null ? null : URLConnection.guessContentTypeFromName(fileName);
        return mime == null ? "application/octet-stream" : mime;
    }

    /**
     * The bytes of the file at filePath; empty when it cannot be read.
     */
    public byte[] getValue() {
        byte[] bytes = filePath == null ? null : FileIoUtils.readFile(new File(filePath));
        return bytes == null ? new byte[0] : bytes;
    }
}
