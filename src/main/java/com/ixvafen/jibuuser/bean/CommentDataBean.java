/*
 * Holds a title with a List of content Strings beneath it.
 */
package com.ixvafen.jibuuser.bean;

import java.util.List;

public class CommentDataBean {
    public String title;
    public List<String> content;
}
