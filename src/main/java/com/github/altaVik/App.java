/*
 * Downloads one blog image to a local file, sending a referer header so the image host serves the
 * real picture rather than its placeholder, and prints each progress update it receives.
 */
package com.github.altaVik;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.altavik.utils.HttpClientUtil;

/**
 * CSDN文章图片防盗链处理
 *  必须设置请求头的referer，相当于在地址栏输入url，但是referer是你想要图片参考的地址
 *  不然下载到的图片一直是防盗链的图片
 *
 */
public class App 
{
    public static void main( String[] args ) throws UnsupportedEncodingException {

        Map<String,String> headMap = new HashMap<String,String>();
        headMap.put("referer","https://blog.csdn.net/sampleuser/article/details/1");
        // The header map is passed last and sent with the request, while the callback is notified
        // as the transfer proceeds.
        HttpClientUtil.getInstance().download("https://img-blog.csdn.net/20160823152415308",
                "D:\\user\\img\\image.png", new HttpClientUtil.HttpClientDownLoadProgress() {

                    public void onProgress(int progress) {
                        System.out.println("download progress = " + progress);
                    }

                    public void onSuccess() {

                    }
                },headMap);
    }
}
