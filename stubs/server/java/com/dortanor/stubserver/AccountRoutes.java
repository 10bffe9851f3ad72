/*
 * Part of the stand-in for the app's backend (see StubServer): the account routes, balance,
 * real-name verification, pay password, the withdrawal check and withdrawals, trade records, the
 * reward pages, recharge products and orders. Seeded from stubs/server/data/account.json (accounts
 * by phone; an entry with a password is a user of its own). An order is recorded unpaid, and
 * nothing here marks it paid: that takes a real payment callback.
 */
package com.dortanor.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Every account route reads or changes an Account through account(). On a user's first request,
 * account() takes the seeded entry for that user's phone, or a new empty one, and keeps it by user
 * id from then on. At construction, seeded entries that carry a password also become store users,
 * unless the store already has a user with that phone. Handlers answer in one of two shapes:
 * result() with a string ret, or legacy() with a numeric ret, wrapped by raw() for the recharge
 * routes. withdraw() runs checkWithdraw() first, so a withdrawal is refused by the same ordered
 * checks the app can ask for. An accepted withdrawal lowers the balance and appends a type 1 trade
 * with status 3, so later checks that day answer 5. Trade ids come from nextTrade, which is
 * advanced only inside the synchronized withdraw() and order().
 */
final class AccountRoutes {

    /** The app's WeChat app id (pers.wtt.pay_weixin.utils.Constants). */
    private static final String WX_APP_ID = "wx0000000000000000";

    /** One user's account, as account.json names its fields. */
    static final class Account {
        String linkPhone;
        String password;
        BigDecimal balance = BigDecimal.ZERO;
        String payPassword;
        boolean frozen;
        int commissionType;
        boolean mediaUser;
        /** {realName, idcard, bankPhone, bankAccount, bankCity}, null until verified. */
        JsonObject auth;
        /** Trade records as the app's Transaction bean reads them, oldest first. */
        JsonArray trades = new JsonArray();
        JsonArray commission = new JsonArray();
        JsonArray bonus = new JsonArray();
        JsonArray authorIncome = new JsonArray();
        JsonArray adsIncome = new JsonArray();
    }

    private final Store store;
    private final JsonArray products;
    private final Map<String, Account> seeded = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private int nextTrade = 1;

    private AccountRoutes(Store store) throws IOException {
        this.store = store;
        JsonObject data = store.area("account");
        products = data.getAsJsonArray("products");
        Gson gson = new Gson();
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            Account account = gson.fromJson(element, Account.class);
            if (account.password != null && store.userByPhone(account.linkPhone) == null) {
                store.addUser(account.linkPhone, account.password);
            }
            seeded.put(account.linkPhone, account);
        }
    }

    static void addTo(StubServer server) throws IOException {
        new AccountRoutes(server.store()).add(server);
    }

    private void add(StubServer server) {
        server.add(new Route("GET", "commission/queryUserBalanceByUserIdApi/{userId}", false, request -> {
            JsonObject fee = new JsonObject();
            fee.addProperty("balance", account(byId(request)).balance);
            return Collections.singletonList(fee);
        }));
        server.add(new Route("GET", "commission/queryUserInformationByUserIdApi/{userId}", false, request -> {
            JsonObject auth = account(byId(request)).auth;
            return auth == null ? Collections.emptyList() : Collections.singletonList(auth);
        }));
        server.add(new Route("GET", "commission/queryIsAuthenticationByUserIdApi/{userId}", false, request ->
                account(byId(request)).auth != null ? result("0", "已实名认证") : result("1", "请填写实名认证信息")));
        server.add(new Route("GET", "commission/PaymentInterface/checkWithdraw/{userId}", false,
                request -> checkWithdraw(account(byId(request)))));
        server.add(new Route("GET", "commission/c/verifyAccountPassword/{password}", true, request -> {
            String payPassword = account(request.user).payPassword;
            return payPassword != null && payPassword.equals(request.params.get("password"))
                    ? result("0", "密码正确") : result("1", "支付密码错误");
        }));
        server.add(new Route("POST", "commission/c/updateUserBalanceCheckSmsCode/{smsCode}/{custphone}", true, request -> {
            String password = request.string("password");
            if (password == null || password.isEmpty()) {
                return result("1", "请输入支付密码");
            }
            if (!store.useSmsCode(request.params.get("custphone"), request.params.get("smsCode"))) {
                return result("1", "验证码错误");
            }
            account(request.user).payPassword = password;
            return result("0", "支付密码设置成功");
        }));
        server.add(new Route("POST", "commission/PaymentInterface/c/realNameAuthentication/{smsCode}", true, request -> {
            JsonObject auth = new JsonObject();
            for (String key : new String[]{"realName", "idcard", "bankPhone", "bankAccount", "bankCity"}) {
                String value = request.string(key);
                if (value == null || value.isEmpty()) {
                    return result("1", "缺少参数 " + key);
                }
                auth.addProperty(key, value);
            }
            // The code was sent to the user's own phone (notify/sendSmsCode).
            if (!store.useSmsCode(request.user.linkPhone, request.params.get("smsCode"))) {
                return result("1", "验证码错误");
            }
            account(request.user).auth = auth;
            return result("0", "认证成功");
        }));
        server.add(new Route("GET", "commission/PaymentInterface/c/withdrawYs/{withdraw}/withdraw", true,
                request -> withdraw(request.user, request.params.get("withdraw"))));
        server.add(new Route("GET", "commission/c/querytTradeRecordByUserIdApi", true, request -> {
            JsonArray newestFirst = new JsonArray();
            JsonArray trades = account(request.user).trades;
            for (int i = trades.size() - 1; i >= 0; i--) {
                newestFirst.add(trades.get(i));
            }
            return newestFirst;
        }));
        server.add(new Route("POST", "content/c/commission/queryCommissionDayByLogin/{page}/{pageSize}", true,
                request -> page(account(request.user).commission, request)));
        server.add(new Route("POST", "content/c/commission/queryBonusDayByLogin/{page}/{pageSize}", true,
                request -> page(account(request.user).bonus, request)));
        server.add(new Route("GET", "log/c/queryBigdataAuthorIncomePage/{page}/{pageSize}", true,
                request -> page(account(request.user).authorIncome, request)));
        server.add(new Route("GET", "log/c/queryBigdataAdvertisementIncomeDetailPage/{page}/{pageSize}", true,
                request -> page(account(request.user).adsIncome, request)));
        server.add(new Route("GET", "uaa/c/queryIsCommissionUser", true,
                request -> String.valueOf(account(request.user).commissionType)));
        server.add(new Route("GET", "uaa/getUserMediaUserInfoByUserId/{userId}", false, request -> {
            Store.User user = byId(request);
            if (!account(user).mediaUser) {
                return null;
            }
            JsonObject mediaUser = new JsonObject();
            mediaUser.addProperty("userId", user.userId);
            return mediaUser;
        }));
        // The recharge calls read the older reply {ret: 1 for success, msg, ...} as it is.
        server.add(new Route("POST", "pay/queryProductList", false, request -> {
            JsonObject reply = legacy(1, "success");
            reply.addProperty("fileds", products.toString());
            return raw(reply);
        }));
        server.add(new Route("POST", "pay/subOrder", false, request -> raw(order(request))));
    }

    private synchronized Account account(Store.User user) {
        return accounts.computeIfAbsent(user.userId, id -> {
            Account account = seeded.get(user.linkPhone);
            return account != null ? account : new Account();
        });
    }

    private Store.User byId(Route.Request request) throws Route.Failure {
        Store.User user = store.userById(request.params.get("userId"));
        if (user == null) {
            throw new Route.Failure(1, "用户不存在");
        }
        return user;
    }

    /** ret 0 allows a withdrawal; 1 to 6 say what stands in the way, in this order. */
    private synchronized JsonObject checkWithdraw(Account account) {
        if (account.frozen) {
            return result("1", "账号被冻结，无法提现");
        }
        if (account.payPassword == null) {
            return result("2", "未设置支付密码");
        }
        if (account.auth == null) {
            return result("3", "未实名认证");
        }
        if (!account.auth.has("bankAccount") || account.auth.get("bankAccount").getAsString().isEmpty()) {
            return result("4", "未绑定借记卡");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonElement element : account.trades) {
            JsonObject trade = element.getAsJsonObject();
            if ("1".equals(trade.get("tradeType").getAsString()) && trade.get("tradeTime").getAsString().startsWith(today)) {
                return result("5", "每日提现一次");
            }
        }
        for (JsonElement element : account.trades) {
            JsonObject trade = element.getAsJsonObject();
            if ("1".equals(trade.get("tradeType").getAsString()) && "3".equals(trade.get("status").getAsString())) {
                return result("6", "上笔提现审核中");
            }
        }
        return result("0", "可以提现");
    }

    /** Takes the amount off the balance and records the withdrawal, waiting for review. */
    private synchronized JsonObject withdraw(Store.User user, String amount) {
        Account account = account(user);
        JsonObject check = checkWithdraw(account);
        if (!"0".equals(check.get("ret").getAsString())) {
            return check;
        }
        BigDecimal fee;
        try {
            fee = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            return result("1", "提现金额有误");
        }
        if (fee.compareTo(new BigDecimal("0.6")) < 0) {
            return result("1", "提现金额不能低于0.6元");
        }
        if (fee.compareTo(account.balance) > 0) {
            return result("1", "提现金额不能大于余额");
        }
        account.balance = account.balance.subtract(fee);
        account.trades.add(trade(user, fee, "1", "2", "3"));
        return result("0", "提现申请已提交");
    }

    /** Records the order as an unpaid recharge and answers with what the pay type needs to pay it. */
    private synchronized JsonObject order(Route.Request request) {
        Store.User user = request.string("userid") == null ? null : store.userById(request.string("userid"));
        String type = request.string("type");
        BigDecimal cents;
        try {
            cents = new BigDecimal(request.string("recharge"));
        } catch (RuntimeException e) {
            cents = BigDecimal.ZERO;
        }
        if (user == null || cents.signum() <= 0 || !("0".equals(type) || "1".equals(type))) {
            return legacy(0, "订单信息有误");
        }
        BigDecimal yuan = cents.movePointLeft(2).setScale(2, RoundingMode.DOWN);
        JsonObject trade = trade(user, yuan, "0", type, "0");
        trade.addProperty("productId", request.string("productId"));
        account(user).trades.add(trade);
        String tradeId = trade.get("tradeId").getAsString();
        JsonObject reply = legacy(1, "下单成功");
        if ("0".equals(type)) {
            // What WeChat's unified order would answer; no key is made, so the sign stays empty.
            Map<String, String> pay = new TreeMap<>();
            pay.put("appid", WX_APP_ID);
            pay.put("partnerid", "1000000001");
            pay.put("prepayid", "wx" + tradeId);
            pay.put("noncestr", trade.get("nonceStr").getAsString());
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("package", "Sign=WXPay");
            pay.put("sign", "");
            reply.addProperty("signStr", new Gson().toJson(pay));
        } else {
            reply.addProperty("signStr", "out_trade_no=" + tradeId + "&total_amount=" + yuan.toPlainString());
        }
        return reply;
    }

    private JsonObject trade(Store.User user, BigDecimal money, String tradeType, String payType, String status) {
        JsonObject trade = new JsonObject();
        trade.addProperty("tradeId", "T" + (9000 + nextTrade++));
        trade.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        trade.addProperty("tradeMoney", money.setScale(2, RoundingMode.DOWN).toPlainString());
        trade.addProperty("userId", user.userId);
        trade.addProperty("tradeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        trade.addProperty("tradeType", tradeType);
        trade.addProperty("payType", payType);
        trade.addProperty("status", status);
        return trade;
    }

    /** {pages, list}: page is 1-based. */
    private static JsonObject page(JsonArray all, Route.Request request) {
        int page = Integer.parseInt(request.params.get("page"));
        int size = Math.max(1, Integer.parseInt(request.params.get("pageSize")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("pages", (all.size() + size - 1) / size);
        reply.add("list", list);
        return reply;
    }

    private static JsonObject result(String ret, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("ret", ret);
        result.addProperty("msg", msg);
        return result;
    }

    private static JsonObject legacy(int ret, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", ret);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static Route.Raw raw(JsonObject json) {
        return new Route.Raw("application/json;charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
