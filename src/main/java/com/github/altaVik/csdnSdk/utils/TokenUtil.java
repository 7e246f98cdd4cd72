/*
 * Holds one login reply in static fields shared by every caller. login posts credentials to the
 * token endpoint with the password grant, then stores the JSON reply and the time it arrived.
 * getTokenInfo returns that JSON only while it holds an access_token that has not expired.
 */
package com.github.altaVik.csdnSdk.utils;

import com.alibaba.fastjson.JSONObject;
import com.github.altaVik.csdnSdk.exception.LoginException;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.altavik.utils.DateUtil;
import org.altavik.utils.HttpClientUtil;

/**
 * 令牌信息获取
 */
public class TokenUtil {

    private static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Starts empty, so getTokenInfo reports not logged in until a login reply is stored.
     */
    private static JSONObject json = new JSONObject();

    /**
     * Reset on each stored login reply; expiry is measured from this time.
     */
    private static Date createDate = new Date();

    public static final String APP_SECRET = "YOUR_APP_SECRET";

    private static TokenUtil tokenUtil;

    public static TokenUtil getInstance() {
        if(tokenUtil == null) {
            tokenUtil = new TokenUtil();

        }
        return tokenUtil;
    }

    /**
     * Replaces the stored reply but leaves createDate alone, so expiry still counts from the last
     * login or class load.
     */
    public void setTokenInfo(String jsonStr) {
        json = JSONObject.parseObject(jsonStr);
    }

    public JSONObject getTokenInfo() throws LoginException {
        if(!json.containsKey("access_token")) {
            throw new LoginException("not login");
        } else {
            // The expiry is the date DateUtil.getDateFromDateJudiceSecond derives from createDate
            // and the expires_in seconds.
            Date expiresDate = DateUtil.getDateFromDateJudiceSecond(createDate,json.getLong("expires_in"));
            if(new Date().getTime() > expiresDate.getTime()  ) {
                throw new LoginException("login info has expires , please relogin");
            }
        }
        return json;
    }


    public JSONObject login(String userName,String password) {
        // Blank credentials skip the request and return the previous reply; the check also keeps
        // nulls out of Map.of, which rejects them.
        if (!StringUtils.isBlank(userName) && !StringUtils.isBlank(password)) {
            String jsonStr = HttpClientUtil.getInstance().httpPost("https://api.csdn.net/oauth2/access_token",
                    Map.<String,Object>of("client_id", TokenUtil.APP_KEY, "client_secret", TokenUtil.APP_SECRET,
                    "grant_type", "password", "username", userName, "password", password));
            // An empty reply leaves the stored token and createDate unchanged.
            if (StringUtils.isBlank(jsonStr)) {
                return json;
            }
            json = JSONObject.parseObject(jsonStr);
            createDate = new Date();
            return json;
        } else {
            return json;
        }
    }
}
