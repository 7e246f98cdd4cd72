/*
 * JUnit 4 tests of TokenUtil sign-in and of Blog article saving and listing, run against
 * CsdnServer, which is started in-process with two accounts. Before every test the first account
 * signs in again, but the server keeps its stored articles between tests. The last two tests run
 * the App entry points; the image test compares the written file with the copy the server serves.
 */
package com.github.altaVik.csdnSdk;

import com.alibaba.fastjson.JSONObject;
import com.github.altaVik.csdnSdk.exception.LoginException;
import com.github.altaVik.csdnSdk.handler.Blog;
import com.github.altaVik.csdnSdk.model.*;
import com.github.altaVik.csdnSdk.utils.TokenUtil;

import java.nio.file.*;
import java.util.List;

import org.junit.*;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.*;

// In name order, signed in: each test finds the articles saved before it.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CsdnSdkTest {
    private final TokenUtil tokenUtil = TokenUtil.getInstance();
    private final Blog blog = new Blog();

    @BeforeClass
    public static void startStandIn() throws Exception {
        // CsdnServer is in the default package, so it is loaded by name; each argument is a
        // "user:password" pair that the server matches literally.
        Class.forName("CsdnServer").getMethod("main", String[].class)
                .invoke(null, (Object) new String[] {"user@example.com:PASSWORD", "a+b@example.com:a&b c"});
    }

    @Before
    public void signIn() {
        tokenUtil.login("user@example.com", "PASSWORD");
    }

    private Result save(String article) {
        // Lenient JSON (single quotes, unquoted keys) becomes an Article before it is saved.
        return blog.saveOrUpdateArticle(JSONObject.parseObject(article, Article.class));
    }

    private List<Article> page(Result result) {
        // Assumes data holds a list of Article; the element type is not checked here.
        return (List<Article>) result.getData();
    }

    @Test
    public void test1SignIn() {
        String token = tokenUtil.getTokenInfo().getString("access_token");
        // A blank password must leave the current token in place, so the earlier access_token is
        // still returned.
        tokenUtil.login("user@example.com", " ");
        assertEquals(token, tokenUtil.getTokenInfo().getString("access_token"));
        // A password with '&' and a space must survive form encoding, or getTokenInfo throws and
        // the test fails.
        tokenUtil.login("a+b@example.com", "a&b c");
        tokenUtil.getTokenInfo();
    }

    @Test
    public void test2TokenCheck() {
        tokenUtil.login("user@example.com", "wrong");
        assertEquals("not login", assertThrows(LoginException.class, tokenUtil::getTokenInfo).getMessage());
        // A negative expires_in makes the token already expired, so the message must mention
        // expires.
        tokenUtil.setTokenInfo("{access_token:'t',expires_in:-1}");
        assertTrue(assertThrows(LoginException.class, tokenUtil::getTokenInfo).getMessage().contains("expires"));
    }

    @Test
    public void test3SaveOrUpdate() {
        Result saved = save("{title:'first'}");
        assertEquals(1, saved.getCode());
        // data is a JSON string such as {"id":1}, and sending that id back updates the same
        // article, so page 1 still starts with it, now renamed.
        save("{title:'renamed',id:" + JSONObject.parseObject((String) saved.getData()).get("id") + "}");
        assertEquals("renamed", page(blog.getArticleList(1)).get(0).getTitle());
    }

    @Test
    public void test4OnePage() {
        save("{title:'second'}");
        // The article from test3 stays first, so the new one is at index 1.
        assertEquals("second", page(blog.getArticleList(1)).get(1).getTitle());
    }

    @Test
    public void test5AllArticles() {
        for (int i = 0; i < 10; i++) {
            save("{title:'more'}");
        }
        // 1 + 1 + 10 = 12 articles span two pages of at most 10, so the no-argument call must join
        // pages.
        assertEquals(12, page(blog.getArticleList()).size());
        tokenUtil.setTokenInfo("{}");
        // With no token, the listing reports "not login" in msg instead of throwing.
        assertEquals("not login", blog.getArticleList().getMsg());
    }

    @Test
    public void test6SdkApp() throws Exception {
        tokenUtil.setTokenInfo("{}");
        App.main(null);
        tokenUtil.getTokenInfo();
    }

    @Test
    public void test7ImageApp() throws Exception {
        Path image = Paths.get("D:\\user\\img\\image.png");
        com.github.altaVik.App.main(null);
        byte[] downloaded = Files.readAllBytes(image);
        Files.delete(image);
        // The download must match the served file byte for byte, not the hotlink substitute.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/img/20160823152415308")), downloaded);
    }
}
