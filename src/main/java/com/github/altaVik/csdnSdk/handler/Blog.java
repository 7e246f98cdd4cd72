/*
 * Calls the blog API by HTTP POST to save articles and to list them page by page, attaching
 * TokenUtil's access token to every request. A reply without a code field counts as success with
 * code 1. A reply that has one is mapped into Result as the server's own answer. The no-argument
 * list method keeps requesting pages until one fails or comes back empty.
 */
package com.github.altaVik.csdnSdk.handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.altaVik.csdnSdk.model.Article;
import com.github.altaVik.csdnSdk.model.Result;
import com.github.altaVik.csdnSdk.utils.TokenUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.altavik.utils.BMJConvertUtil;
import org.altavik.utils.HttpClientUtil;

/**
 * 文章相关操作
 */
public class Blog {

    private static Logger logger = LogManager.getLogger(Blog.class);

    private static final String urlPre = "http://api.csdn.net/";

    /**
     * 新增或者修改文章
     * @param article
     * @return
     */
    public Result saveOrUpdateArticle (Article article) {

        Result result = new Result();
        Map<String,Object> map = BMJConvertUtil.bean2Map(article);
        // A LoginException from getTokenInfo is not caught here and reaches the caller, unlike in
        // the paged list method.
        map.put("access_token",TokenUtil.getInstance().getTokenInfo().getString("access_token"));
        String url = urlPre + "blog/savearticle";
        String resultData = HttpClientUtil.getInstance().httpPost(url,map);
        JSONObject jsonObject = JSONObject.parseObject(resultData);
        // A reply without code is kept raw as data with code 1; with code, the whole reply is
        // mapped into Result.
        if(jsonObject == null || !jsonObject.containsKey("code")) {
            result.setCode(1);
            result.setData(resultData);
        } else {
            result = (Result) BMJConvertUtil.json2Bean(resultData,Result.class);
        }
        return  result;
    }


    /**
     * 获取所有的文章列表
     * @return
     */
    public Result getArticleList () {
        Result result = new Result();
        List<Article> list = new ArrayList<Article>();
        Integer page = 1;
        // page++ passes the current value, then increments it. Example: pages 1 and 2 give 10 and
        // 3 articles, page 3 gives an empty list, so the loop ends holding 13 articles.
        Result res = getArticleList(page ++);
        while(res.getCode() == 1 && CollectionUtils.isNotEmpty((Collection) res.getData())) {
            list.addAll((List<Article>)res.getData());
            res = getArticleList(page ++);
        }
        // A failed page ends the loop and its Result is returned, dropping articles already
        // gathered.
        if(res.getCode() != 1) {
            return res;
        }
        // With no articles at all, the fresh Result is returned without code or data set here.
        if(CollectionUtils.isNotEmpty(list)) {
            result.setCode(1);
            result.setData(list);
        }
        return result;
    }

    /**
     * 分页获取文章
     * @param page
     * @return
     */
    public Result getArticleList(Integer page) {
        Result result = new Result();
        List<Article> data = new ArrayList<Article>();
        try {
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("access_token",TokenUtil.getInstance().getTokenInfo().getString("access_token"));
            map.put("page",page);
            String url = urlPre + "blog/getarticlelist";

            String resultData = HttpClientUtil.getInstance().httpPost(url,map);
            JSONObject json = JSONObject.parseObject(resultData);
            // Articles are parsed before the code check, but they are kept only when the reply has
            // no code field.
            JSONArray list = json.getJSONArray("list");
            for(Object item : list) {
                Article article = (Article) BMJConvertUtil.json2Bean(item.toString(),Article.class);
                data.add(article);
            }
            if(json == null || !json.containsKey("code")) {
                result.setCode(1);
                result.setData(data);
            } else {
                result = (Result) BMJConvertUtil.json2Bean(resultData,Result.class);
            }
        } catch (Exception e) {
            result.setCode(-1);
            result.setMsg(e.getMessage());
        }

        return result;
    }
}
