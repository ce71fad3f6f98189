// Stand-in for the app's HTTP backend: the account area. Login (password or SMS code), SMS codes,
// register, password reset and change, user info, role change, WeChat login and phone binding,
// logout, the agreement texts, the latest app version, and WeChat's own token/userinfo answers
// (sns/...) for the WeChat user of the sign-in stand-in. Users live in store.users() with the
// LoginInfo member names.
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountArea implements Area {
    private final Store store;
    private final Map<String, String> weChatTokens = new HashMap<>();

    public AccountArea(Store store) {
        this.store = store;
    }

    @Override
    public void register(Router r) {
        r.post("api/auth/login", this::login);
        r.post("api/auth/smscode", this::smsCode);
        r.post("api/auth/register", this::registerUser);
        r.post("api/auth/resetpassword", this::resetPassword);
        r.post("api/auth/changepassword", this::changePassword);
        r.get("api/user/info/{user_id}", this::userInfo);
        r.post("api/user/change", this::changeRole);
        r.post("api/auth/wechat", this::weChatLogin);
        r.post("api/auth/bind", this::bindMobile);
        r.get("api/auth/logout/{user_id}", this::logout);
        r.get("api/user/agreement/info/{id}", this::agreement);
        r.get("api/app/version", this::latestVersion);
        r.get("sns/oauth2/access_token", this::weChatToken);
        r.get("sns/userinfo", this::weChatUserInfo);
    }

    /** The LoginInfo payload of a user: its row without the password, with user_id and the token when given. */
    public static JsonObject loginInfo(JsonObject user, String token) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        info.remove("id");
        info.addProperty("user_id", Table.num(user, "id"));
        if (token != null) info.addProperty("access_token", token);
        return info;
    }

    private JsonObject userByPhone(String phone) {
        return store.users().first("phone", phone);
    }

    // userName, password, type (1 password, 2 SMS code in "password"), audience, imei_no
    private Object login(Req req) {
        String phone = req.require("userName", "手机号不能为空");
        String password = req.require("password", "密码不能为空");
        JsonObject user = userByPhone(phone);
        if (user == null) throw new ApiError("该手机号未注册");
        if (req.intParam("type", 1) == 2) {
            if (!store.useSmsCode(phone, password)) throw new ApiError("验证码错误");
        } else if (!password.equals(Table.str(user, "password"))) {
            throw new ApiError("密码错误");
        }
        String token = store.issueToken(Table.num(user, "id"));
        return Reply.ok("登录成功", loginInfo(user, token));
    }

    // phone; "userName" carries the kind of code the screen asks for (3: bind)
    private Object smsCode(Req req) {
        String phone = req.require("phone", "手机号不能为空");
        if (!phone.matches("1\\d{10}")) throw new ApiError("手机号格式不正确");
        store.issueSmsCode(phone);
        return Reply.ok("验证码已发送", null);
    }

    // userName (phone), code, password, type
    private Object registerUser(Req req) {
        String phone = req.require("userName", "手机号不能为空");
        String code = req.require("code", "验证码不能为空");
        String password = req.require("password", "密码不能为空");
        if (userByPhone(phone) != null) throw new ApiError("该手机号已注册");
        if (!store.useSmsCode(phone, code)) throw new ApiError("验证码错误");
        JsonObject user = new JsonObject();
        user.addProperty("userName", phone);
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("nickName", phone);
        user.addProperty("nickname", phone);
        user.addProperty("identity", 1);
        user.addProperty("phone_activate", 1);
        user.addProperty("status", 1);
        store.users().insert(user);
        return Reply.ok("注册成功", null);
    }

    // userName (phone), password; Authorization: the token of that phone's SMS-code login (type 2),
    // which is how the screen proves the code before it sets the new password
    private Object resetPassword(Req req) {
        String phone = req.require("userName", "手机号不能为空");
        String password = req.require("password", "密码不能为空");
        JsonObject user = req.login();
        if (!phone.equals(Table.str(user, "phone"))) throw new ApiError("手机号与验证身份不符");
        user.addProperty("password", password);
        return Reply.ok("密码修改成功", null);
    }

    // user_id, oldPassword, password
    private Object changePassword(Req req) {
        JsonObject user = req.login();
        String old = req.require("oldPassword", "原密码不能为空");
        String password = req.require("password", "新密码不能为空");
        if (!old.equals(Table.str(user, "password"))) throw new ApiError("原密码错误");
        user.addProperty("password", password);
        return Reply.ok("密码修改成功", null);
    }

    private Object userInfo(Req req) {
        JsonObject me = req.login();
        JsonObject user = store.users().get(req.intParam("user_id"));
        if (user == null) throw new ApiError("用户不存在");
        return loginInfo(user, user == me ? req.token() : null);
    }

    // user_id, type (the identity to switch to: 1 job seeker, 2 recruiter), audience
    private Object changeRole(Req req) {
        JsonObject user = req.login();
        int type = req.intParam("type");
        if (type != 1 && type != 2) throw new ApiError("身份类型错误");
        user.addProperty("identity", type);
        return Reply.ok("切换成功", loginInfo(user, req.token()));
    }

    // unionid, openid, headimgUrl, city, country, sex, province, nickName, imeiNo
    private Object weChatLogin(Req req) {
        String openid = req.require("openid", "微信授权失败");
        JsonObject user = store.users().first("openid", openid);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("openid", openid);
            user.addProperty("unionid", req.param("unionid"));
            user.addProperty("nickName", req.param("nickName"));
            user.addProperty("nickname", req.param("nickName"));
            user.addProperty("headimgurl", req.param("headimgUrl"));
            user.addProperty("sex", req.param("sex"));
            user.addProperty("city", req.param("city"));
            user.addProperty("province", req.param("province"));
            user.addProperty("country", req.param("country"));
            user.addProperty("identity", 1);
            user.addProperty("phone_activate", 0);
            user.addProperty("status", 1);
            store.users().insert(user);
        }
        String token = store.issueToken(Table.num(user, "id"));
        return Reply.ok("登录成功", loginInfo(user, token));
    }

    // phone, code, user_id; Authorization: the token of the WeChat login. A phone that already has an
    // account gets the WeChat identity joined to that account, which the answer then signs in.
    private Object bindMobile(Req req) {
        JsonObject me = req.login();
        String phone = req.require("phone", "手机号不能为空");
        String code = req.require("code", "验证码不能为空");
        if (!store.useSmsCode(phone, code)) throw new ApiError("验证码错误");
        JsonObject owner = userByPhone(phone);
        if (owner != null && owner != me) {
            String ownerOpenid = Table.str(owner, "openid");
            if (ownerOpenid != null && !ownerOpenid.equals(Table.str(me, "openid"))) {
                throw new ApiError("该手机号已绑定其他微信");
            }
            for (String key : new String[]{"openid", "unionid", "headimgurl"}) {
                if (Table.str(owner, key) == null && Table.str(me, key) != null) owner.add(key, me.get(key));
            }
            store.revokeToken(req.token());
            store.users().remove(Table.num(me, "id"));
            String token = store.issueToken(Table.num(owner, "id"));
            return Reply.ok("绑定成功", loginInfo(owner, token));
        }
        me.addProperty("phone", phone);
        me.addProperty("userName", phone);
        me.addProperty("phone_activate", 1);
        return Reply.ok("绑定成功", loginInfo(me, req.token()));
    }

    private Object logout(Req req) {
        req.login();
        store.revokeToken(req.token());
        return Reply.ok("退出成功", null);
    }

    private Object agreement(Req req) {
        JsonObject text = store.table("agreements").get(req.intParam("id"));
        if (text == null) throw new ApiError("协议不存在");
        return text;
    }

    // the newest row of table "app_versions" (versionCode, versionName, content, url), or null
    private Object latestVersion(Req req) {
        JsonObject latest = null;
        for (JsonObject v : store.table("app_versions").all()) {
            if (latest == null || Table.num(v, "versionCode") > Table.num(latest, "versionCode")) latest = v;
        }
        return latest;
    }

    /** The WeChat user that the sign-in stand-in (com.umeng UMShareAPI) answers with: system property umeng.identity. */
    private static Map<String, String> weChatIdentity() {
        Map<String, String> data = new HashMap<>();
        String identity = System.getProperty("umeng.identity");
        if (identity == null) return data;
        for (String pair : identity.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) data.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        return data;
    }

    private static Reply weChatError(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return Reply.json(o);
    }

    // WeChat's sns/oauth2/access_token: appid, secret, code, grant_type; the code of the WeChat user
    private Object weChatToken(Req req) {
        String openid = weChatIdentity().get("openid");
        if (!req.has("code") || openid == null) return weChatError(40029, "invalid code");
        String token = UUID.randomUUID().toString().replace("-", "");
        weChatTokens.put(token, openid);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("expires_in", 7200);
        o.addProperty("openid", openid);
        o.addProperty("unionid", weChatIdentity().get("unionid"));
        return Reply.json(o);
    }

    // WeChat's sns/userinfo: access_token, openid
    private Object weChatUserInfo(Req req) {
        Map<String, String> id = weChatIdentity();
        String openid = weChatTokens.get(req.param("access_token", ""));
        if (openid == null || !openid.equals(req.param("openid")) || !openid.equals(id.get("openid"))) {
            return weChatError(40001, "invalid credential, access_token is invalid");
        }
        String gender = id.getOrDefault("gender", "");
        JsonObject o = new JsonObject();
        o.addProperty("openid", openid);
        o.addProperty("unionid", id.get("unionid"));
        o.addProperty("nickname", id.get("name"));
        o.addProperty("sex", gender.equals("男") ? 1 : gender.equals("女") ? 2 : 0);
        o.addProperty("province", id.get("province"));
        o.addProperty("city", id.get("city"));
        o.addProperty("country", id.get("country"));
        o.addProperty("headimgurl", id.get("iconurl"));
        return Reply.json(o);
    }
}
