/*
 * Abstract base holding a page title that is set once in the constructor and read back through
 * getTitle.
 */
package com.ralbetec.jalnoren.debug.core.base;

public abstract class BasePageData {

    private String title;


    public BasePageData(String title){
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
