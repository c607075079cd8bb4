package com.cydavo.smart.entities;

/**
 * A page request: the page number (from 1) and how many records a page holds.
 */
public class PageEntity {
    private int page;
    private int size;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
