/*
 * Logs in, storing the token in TokenUtil's static state that Blog reads, then fetches all article
 * pages and discards the result.
 */
package com.github.altaVik.csdnSdk;

import com.github.altaVik.csdnSdk.handler.Blog;
import com.github.altaVik.csdnSdk.utils.TokenUtil;

import java.io.UnsupportedEncodingException;

/**
 * 登录并获取文章列表
 */
public class App 
{
    public static void main( String[] args ) throws UnsupportedEncodingException {

        TokenUtil.getInstance().login("user@example.com","PASSWORD");
        Blog blog = new Blog();
        blog.getArticleList();
    }
}
