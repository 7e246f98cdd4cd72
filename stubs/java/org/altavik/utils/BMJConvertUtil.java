// Stand-in for the maker's unserved org.altavik library.
package org.altavik.utils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class BMJConvertUtil {
    public static Map<String,Object> bean2Map(Object bean) {
        return JSON.parseObject(JSON.toJSONString(bean));
    }

    public static Object json2Bean(String json, Class clazz) {
        return JSON.parseObject(json, clazz);
    }
}
