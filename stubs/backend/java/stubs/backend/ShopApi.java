// Stand-in for the app's real backend: the ApiService side (passport, shop, money, products, orders).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.backend.BackendServer.ApiError;
import static stubs.backend.BackendServer.Req;
import static stubs.backend.BackendServer.arr;
import static stubs.backend.BackendServer.find;
import static stubs.backend.BackendServer.found;
import static stubs.backend.BackendServer.i;
import static stubs.backend.BackendServer.map;
import static stubs.backend.BackendServer.now;
import static stubs.backend.BackendServer.obj;
import static stubs.backend.BackendServer.objects;
import static stubs.backend.BackendServer.page;
import static stubs.backend.BackendServer.pick;
import static stubs.backend.BackendServer.reject;
import static stubs.backend.BackendServer.remove;
import static stubs.backend.BackendServer.s;
import static stubs.backend.BackendServer.where;

/**
 * ApiService answers are the bare response objects (bare arrays where the service returns a List).
 * Product list types: 1 on sale with stock, 2 off sale, 3 on sale but sold out. Order list types:
 * 0 all, 1-4 by sale_status (1 待发货, 2 已发货, 3 交易成功, 4 交易关闭). Rma list types: 0 all,
 * 1 in progress (rma_status 0-3), 2 finished (rma_status 4).
 */
final class ShopApi {
    /** Withdrawal service fee: 0.6% of the amount, rounded half-up to cents, at least 0.01. */
    static final BigDecimal FEE_RATE = new BigDecimal("0.006");
    static final String ORDER = "create_order_time,order_id,sale_order_amount,shipping_fee,sale_person,"
            + "sale_person_mobile,sale_status,sale_status_desc,sale_order_id,sale_order_no,sale_order_type,"
            + "sale_order_type_desc,tran_no,order_no,rma,product";
    static final String ORDER_DETAIL = "sale_order_id,sale_order_no,order_no,transNo,tradeNo,sale_status,"
            + "sale_status_desc,cashStatusDesc,cash_status,cash_tran_no,create_order_time,sale_order_amount,"
            + "discount_amount,sale_order_actual_amount,payment_method_name,shipping_fee,shipping_info,invoice,product";
    static final String RMA = "rma_id,sale_order_no,rma_order_no,rma_status,rma_status_desc,return_time,rma_amount,"
            + "sale_order_type,sale_order_type_desc,product";

    private final BackendServer srv;

    ShopApi(BackendServer srv) {
        this.srv = srv;
    }

    void register() {
        // ---- passport (no token). Login and register codes are both sent by sendSmsCode.
        srv.on("/api/passport/login", true, r -> {
            JsonObject a = srv.account(phone(r));
            reject(a == null || !s(a, "password").equals(r.str("password")), "手机号或密码错误");
            return obj("token", srv.login(phone(r)));
        });
        srv.on("/api/passport/v2/sendSmsCode", true, r -> sms(phone(r)));
        srv.on("/api/passport/v2/cellphoneSmsCodeLogin", true, r -> {
            found(srv.account(phone(r)), 400, "该手机号未注册");
            srv.checkSms(phone(r), r.str("smsCode"));
            return obj("token", srv.login(phone(r)));
        });
        srv.on("/api/passport/v2/cellphoneSmsCodeRegister", true, r -> {
            String phone = phone(r);
            reject(srv.account(phone) != null, "该手机号已注册");
            String pwd = password(r);
            srv.checkSms(phone, r.str("smsCode"));
            JsonObject shop = obj("name", "店铺" + phone.substring(7), "logo", "/img/logo-" + phone + ".png",
                    "desc", "", "cardId", "", "cardName", "", "contact", phone,
                    "associateInfo", obj("id", srv.newId(), "cardNo", "", "cellphone", phone));
            arr(srv.db, "accounts").add(obj("phone", phone, "password", pwd, "shop", shop, "orderBtn", 1,
                    "balance", obj("available_amount", "0.00", "union_coin_amount", "0")));
            return obj("token", srv.login(phone));
        });
        srv.on("passport/sendChangePasswordSmsCode", true, r -> {
            found(srv.account(phone(r)), 400, "该手机号未注册");
            return sms(phone(r));
        });
        srv.on("passport/changePassword", true, r -> {
            JsonObject a = found(srv.account(phone(r)), 400, "该手机号未注册");
            String pwd = password(r);
            srv.checkSms(phone(r), r.str("smsCode"));
            a.addProperty("password", pwd);
            srv.logout(phone(r));
            return new JsonObject();
        });

        // ---- shop and money
        srv.on("/api/shop/info", false, r -> r.acct.getAsJsonObject("shop"));
        // the total is the sum of the earnings held
        srv.on("/api/account", false, r -> {
            JsonObject balance = r.acct.getAsJsonObject("balance").deepCopy();
            BigDecimal total = BigDecimal.ZERO.setScale(2);
            for (JsonObject e : objects(arr(r.acct, "earnings"))) {
                total = total.add(new BigDecimal(s(e, "amount")));
            }
            balance.addProperty("total_amount", total.toPlainString());
            return balance;
        });
        srv.on("/api/account/earnings/list", false, r -> items(page(objects(arr(r.acct, "earnings")), r),
                "id,title,amount,create_time"));
        srv.on("/api/account/earnings/detail", false, r -> obj("items", arr(found(find(arr(r.acct, "earnings"),
                "id", r.num("id", 0)), "收益记录不存在"), "details")));
        srv.on("/api/account/extractList", false, r -> items(page(objects(arr(r.acct, "withdrawals")), r),
                "amount,status_desc,create_time"));
        srv.on("/useraccount/api/account/bindingcardid", false, r -> {
            String id = r.text("cardId").toUpperCase();
            reject(r.text("cardName").isEmpty(), "请输入真实姓名");
            reject(id.isEmpty(), "请输入身份证号");
            reject(!id.equalsIgnoreCase(r.text("reCardId")), "两次输入的身份证号不一致");
            JsonObject shop = r.acct.getAsJsonObject("shop");
            shop.addProperty("cardName", r.text("cardName"));
            shop.addProperty("cardId", id);
            shop.getAsJsonObject("associateInfo").addProperty("cardNo", id);
            return obj("code", 200, "message", "绑定成功");
        });
        srv.on("/useraccount/api/bankcardmanager/alipaylist", false,
                r -> obj("data", obj("result", arr(r.acct, "alipays"))));
        srv.on("/useraccount/api/bankcardmanager/BindingAlipay", false, r -> {
            String account = r.text("alipayAccount");
            reject(account.isEmpty(), "支付宝账号不能为空");
            reject(!account.equals(r.text("reAlipayAccount")), "两次输入的支付宝账号不一致");
            reject(!where(arr(r.acct, "alipays"), a -> account.equals(s(a, "bankCardNo"))).isEmpty(), "该支付宝账号已绑定");
            arr(r.acct, "alipays").add(obj("id", srv.newId(), "bankCardNo", account));
            return obj("code", 200, "message", "绑定成功");
        });
        srv.on("/useraccount/api/bankcardmanager/deletealipay", false, r -> {
            remove(arr(r.acct, "alipays"), found(find(arr(r.acct, "alipays"), "id", r.num("bindingBankId", 0)),
                    "支付宝账号不存在"));
            return obj("code", 200, "message", "删除成功");
        });
        srv.on("/associate/api/store/commissionfee", false, r -> {
            BigDecimal amount = money(r.str("amount"));
            return obj("code", 200, "data", obj("counterFee", fee(amount).toPlainString(),
                    "realIncome", amount.subtract(fee(amount)).toPlainString()));
        });
        srv.on("account/earnings/apply/smscode", false, r -> {
            String phone = s(r.acct, "phone");
            srv.sendSms(phone);
            return obj("msg", "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
        });
        srv.on("account/earnings/submitapply", false, r -> {
            JsonObject bank = found(find(arr(r.acct, "alipays"), "id", r.num("bankId", 0)), 400, "请选择收款账户");
            BigDecimal amount = money(r.str("money"));
            JsonObject balance = r.acct.getAsJsonObject("balance");
            BigDecimal available = new BigDecimal(s(balance, "available_amount"));
            srv.checkSms(s(r.acct, "phone"), r.str("smsCode"));
            reject(amount.compareTo(available) > 0, "提现金额超过可提现金额");
            balance.addProperty("available_amount", available.subtract(amount).setScale(2).toPlainString());
            JsonArray withdrawals = new JsonArray();
            withdrawals.add(obj("amount", amount.toPlainString(), "status_desc", "审核中", "create_time",
                    now("yyyy-MM-dd HH:mm:ss"), "bankCardNo", s(bank, "bankCardNo"), "counterFee", fee(amount).toPlainString()));
            withdrawals.addAll(arr(r.acct, "withdrawals"));
            r.acct.add("withdrawals", withdrawals);
            return new JsonObject();
        });

        // ---- products
        srv.on("/api/product/brands", false, r -> arr(srv.db, "brands"));
        srv.on("/api/product/category/list", false, r -> arr(srv.db, "categories"));
        srv.on("/api/product/tags", false, r -> arr(srv.db, "tags"));
        srv.on("/api/product/salecode/list", false, r -> arr(r.acct, "saleCodes"));
        srv.on("/api/product/salecode/add", false, r -> {
            reject(r.text("code").isEmpty(), "销售编码不能为空");
            reject(saleCode(r, r.text("code")) != null, "销售编码已存在");
            int id = srv.newId();
            arr(r.acct, "saleCodes").add(obj("id", id, "name", r.text("code")));
            return obj("id", id);
        });
        srv.on("/api/product/salecode/del", false, r -> {
            remove(arr(r.acct, "saleCodes"), found(find(arr(r.acct, "saleCodes"), "id", r.num("id", 0)), "销售编码不存在"));
            return obj("id", r.num("id", 0));
        });
        srv.on("/api/product/my/list", false, r -> {
            List<JsonObject> list = where(arr(r.acct, "products"), p -> type(p) == r.num("type", 1));
            list.sort(Comparator.comparingInt((JsonObject p) -> i(p, "product_id")).reversed());
            return obj("items", map(page(list, r), p -> {
                JsonObject o = pick(p, "articleNo,isHJ,product_id,product_name,unit_price,sale_count,publish_date,"
                        + "publish_status,totalGramWeight");
                JsonArray colors = arr(p, "colors");
                o.addProperty("product_img", colors.size() == 0 ? ""
                        : s(colors.get(0).getAsJsonObject().getAsJsonObject("main_img"), "url"));
                o.addProperty("inventory", inventory(p));
                return o;
            }));
        });
        srv.on("/api/product/my/info", false, r -> detail(product(r, r.num("id", 0))));
        srv.on("/api/product/my/products", false, r -> map(idObjects(r), p -> {
            JsonObject d = pick(detail(p), "id,name,unit_price,colors");
            for (JsonObject c : objects(d.getAsJsonArray("colors"))) {
                c.remove("main_img");
                objects(c.getAsJsonArray("sale_property")).forEach(sp -> sp.addProperty("checked", false));
            }
            return d;
        }));
        srv.on("/api/product/my/colorInfo", false, r -> {
            JsonObject p = product(r, r.num("product_id", 0));
            JsonObject c = color(p, r.num("color_id", 0));
            return obj("color_id", c.get("color_id"), "desc", c.get("desc"), "main_img",
                    image(c.getAsJsonObject("main_img")), "detail_img", map(arr(c, "detail_img"), ShopApi::image),
                    "product_id", s(p, "product_id"), "sale_property", map(arr(c, "sizes"), sz -> obj("id",
                            sz.get("size_id"), "size", sz.get("size"), "count", sz.get("count"), "status", 0)));
        });
        srv.on("/api/product/my/up", false, r -> publish(r, true));
        srv.on("/api/product/my/down", false, r -> publish(r, false));
        srv.on("/api/product/my/delete", false, r -> {
            chosen(r).forEach(p -> remove(arr(r.acct, "products"), p));
            return obj("id", 0);
        });
        srv.on("/api/product/my/addInfo", false, r -> {
            JsonObject p = obj("product_id", srv.newId(), "isHJ", false, "publish_status", false,
                    "publish_date", "", "sale_count", 0, "totalGramWeight", 0, "colors", new JsonArray());
            writeProduct(r, p);
            arr(r.acct, "products").add(p);
            return obj("id", p.get("product_id"));
        });
        srv.on("/api/product/my/editInfo", false, r -> {
            JsonObject p = product(r, r.num("id", 0));
            writeProduct(r, p);
            return obj("id", p.get("product_id"));
        });
        srv.on("/api/product/my/addColor", false, r -> {
            JsonObject p = product(r, r.num("productId", 0));
            JsonObject c = obj("color_id", srv.newId(), "sizes", new JsonArray());
            writeColor(r, c);
            arr(p, "colors").add(c);
            return obj("id", c.get("color_id"));
        });
        srv.on("/api/product/my/editColor", false, r -> {
            JsonObject c = color(product(r, r.num("productId", 0)), r.num("colorId", 0));
            writeColor(r, c);
            return obj("id", c.get("color_id"));
        });
        srv.on("/api/product/color/delete", false, r -> {
            JsonObject p = product(r, r.num("product_id", 0));
            JsonObject c = color(p, r.num("color_id", 0));
            remove(arr(p, "colors"), c);
            return obj("color_id", c.get("color_id"));
        });
        // stock += count for every size id; all entries are checked before any is applied
        srv.on("/api/product/appendInventory", false, r -> {
            List<JsonObject[]> sizes = new ArrayList<>();
            List<Integer> counts = new ArrayList<>();
            for (JsonObject d : objects(r.list("data"))) {
                counts.add(count(s(d, "count")));
                sizes.add(size(r, d.has("sizeId") ? i(d, "sizeId") : 0));
            }
            reject(sizes.isEmpty(), "没有要补充的库存");
            for (int k = 0; k < sizes.size(); k++) {
                sizes.get(k)[1].addProperty("count", i(sizes.get(k)[1], "count") + counts.get(k));
            }
            return obj("id", sizes.get(0)[0].get("product_id"));
        });
        // amount = sum of price * count (the item's price, else the product's unit_price)
        srv.on("/api/f2f/create", false, r -> {
            JsonArray items = r.list("items");
            reject(items.size() == 0, "请选择要支付的商品");
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject it : objects(items)) {
                JsonObject p = product(r, it.has("productId") ? i(it, "productId") : 0);
                JsonObject[] sz = size(r, it.has("sizeId") ? i(it, "sizeId") : 0);
                int n = it.has("count") ? i(it, "count") : 0;
                reject(sz[0] != p, "规格不属于该商品");
                reject(n < 1, "购买数量必须大于0");
                reject(n > i(sz[1], "count"), s(p, "product_name") + " " + s(sz[1], "size") + " 库存不足");
                String price = it.has("price") ? s(it, "price") : s(p, "unit_price");
                total = total.add(new BigDecimal(price).multiply(new BigDecimal(n)));
            }
            int id = srv.newId();
            String amount = total.setScale(2, RoundingMode.HALF_UP).toPlainString();
            srv.payments.put(String.valueOf(id), obj("id", id, "amount", amount, "items", items,
                    "shop", s(r.acct, "phone"), "create_time", now("yyyy-MM-dd HH:mm:ss")));
            return obj("amount", amount, "url", "/pay/" + id);
        });

        // ---- orders
        srv.on("/api/myorder/list", false, r -> items(page(where(arr(r.acct, "orders"),
                o -> r.num("type", 0) == 0 || i(o, "sale_status") == r.num("type", 0)), r), ORDER));
        srv.on("/api/myorder/orderdetail", false, r -> pick(order(r), ORDER_DETAIL));
        srv.on("/api/myorder/deliveryConfirm", false, r -> {
            JsonObject o = order(r);
            reject(i(o, "sale_status") != 1, "该订单不是待发货状态");
            o.addProperty("sale_status", 2);
            o.addProperty("sale_status_desc", "卖家已发货");
            return obj("id", o.get("sale_order_id"));
        });
        srv.on("/api/myorder/rmalist", false, r -> items(page(where(arr(r.acct, "rmas"), o -> r.num("type", 0) == 0
                || (r.num("type", 0) == 2) == (i(o, "rma_status") == 4)), r), RMA));
        srv.on("/api/myorder/rmadetail", false, r -> found(find(arr(r.acct, "rmas"), "rma_id", r.num("rma_id", 0)),
                "售后单不存在"));
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject sms(String phone) {
        srv.sendSms(phone);
        return obj("msg", "验证码已发送");
    }

    private static String phone(Req r) {
        String p = r.text("cellphone");
        reject(!p.matches("1\\d{10}"), "请输入正确的手机号");
        return p;
    }

    private static String password(Req r) {
        String p = r.str("password");
        reject(p == null || p.length() < 6, "密码至少6位");
        return p;
    }

    private static JsonObject items(JsonArray page, String fields) {
        return obj("items", map(page, o -> pick(o, fields)));
    }

    private static BigDecimal money(String s) {
        try {
            BigDecimal v = new BigDecimal(s == null ? "" : s.trim()).setScale(2, RoundingMode.HALF_UP);
            reject(v.signum() <= 0, "金额必须大于0");
            return v;
        } catch (NumberFormatException e) {
            throw new ApiError(400, "金额格式不正确");
        }
    }

    static BigDecimal fee(BigDecimal amount) {
        BigDecimal fee = amount.multiply(FEE_RATE).setScale(2, RoundingMode.HALF_UP);
        return fee.signum() == 0 ? new BigDecimal("0.01") : fee;
    }

    private static int count(String s) {
        reject(!s.trim().matches("\\d{1,6}"), "库存数量必须是非负整数");
        return Integer.parseInt(s.trim());
    }

    private static int inventory(JsonObject p) {
        int n = 0;
        for (JsonObject c : objects(arr(p, "colors"))) {
            n += objects(arr(c, "sizes")).stream().mapToInt(sz -> i(sz, "count")).sum();
        }
        return n;
    }

    static int type(JsonObject p) {
        return !p.get("publish_status").getAsBoolean() ? 2 : inventory(p) > 0 ? 1 : 3;
    }

    /** my/info: the ProductDetailResponse fields plus CartProductResponse's id (both read this path). */
    private JsonObject detail(JsonObject p) {
        JsonObject d = pick(p, "sku_code,price,unit_price,sale_code,desc,brand_id,category_id");
        d.add("id", p.get("product_id"));
        d.add("name", p.get("product_name"));
        d.add("tags", map(tagObjects(p), t -> pick(t, "id,name")));
        d.add("colors", map(arr(p, "colors"), c -> obj("color_id", c.get("color_id"), "desc", c.get("desc"),
                "main_img", pick(c.getAsJsonObject("main_img"), "id,url"), "sale_property", arr(c, "sizes").deepCopy())));
        return d;
    }

    private JsonArray tagObjects(JsonObject p) {
        JsonArray out = new JsonArray();
        for (JsonElement t : arr(p, "tags")) {
            JsonObject tag = find(arr(srv.db, "tags"), "id", t.getAsInt());
            if (tag != null) {
                out.add(tag);
            }
        }
        return out;
    }

    private static JsonObject image(JsonObject img) {
        return obj("id", img.get("id"), "url", img.get("url"), "url_640", s(img, "url") + "?w=640");
    }

    private static JsonObject product(Req r, int id) {
        return found(find(arr(r.acct, "products"), "product_id", id), "商品不存在");
    }

    private static JsonObject color(JsonObject p, int id) {
        return found(find(arr(p, "colors"), "color_id", id), "色码不存在");
    }

    /** {product, size} of one of my size ids. */
    private static JsonObject[] size(Req r, int sizeId) {
        for (JsonObject p : objects(arr(r.acct, "products"))) {
            for (JsonObject c : objects(arr(p, "colors"))) {
                JsonObject sz = find(arr(c, "sizes"), "size_id", sizeId);
                if (sz != null) {
                    return new JsonObject[]{p, sz};
                }
            }
        }
        throw new ApiError(400, "规格不存在: " + sizeId);
    }

    private static JsonArray idObjects(Req r) {
        JsonArray out = new JsonArray();
        r.list("ids").forEach(id -> out.add(product(r, id.getAsInt())));
        return out;
    }

    private static JsonArray chosen(Req r) {
        reject(r.list("ids").size() == 0, "请先选择商品");
        return idObjects(r);
    }

    private static JsonObject publish(Req r, boolean up) {
        List<JsonObject> list = objects(chosen(r));
        for (JsonObject p : list) {
            reject(up && arr(p, "colors").size() == 0, s(p, "product_name") + " 还没有色码，不能上架");
        }
        for (JsonObject p : list) {
            p.addProperty("publish_status", up);
            if (up) {
                p.addProperty("publish_date", now("yyyy-MM-dd HH:mm:ss"));
            }
        }
        return obj("id", list.get(0).get("product_id"));
    }

    private static JsonObject saleCode(Req r, String nameOrId) {
        return BackendServer.first(arr(r.acct, "saleCodes"),
                c -> nameOrId.equals(s(c, "name")) || nameOrId.equals(s(c, "id")));
    }

    /** The app sends the sale code's name as sale_code_id; an id is accepted too. */
    private void writeProduct(Req r, JsonObject p) {
        reject(r.text("name").isEmpty(), "商品名称不能为空");
        String unitPrice = price(r.text("unit_price"), "单价");
        String price = price(r.text("price"), "吊牌价");
        int brand = r.num("brand_id", 0);
        int category = r.num("category_id", 0);
        reject(brand > 0 && find(arr(srv.db, "brands"), "id", brand) == null, "品牌不存在");
        reject(category > 0 && find(arr(srv.db, "categories"), "id", category) == null, "分类不存在");
        String code = r.text("sale_code_id");
        JsonObject saleCode = code.isEmpty() ? null : found(saleCode(r, code), 400, "销售编码不存在");
        JsonArray tags = new JsonArray();
        for (JsonElement t : r.list("tags")) {
            reject(find(arr(srv.db, "tags"), "id", t.getAsInt()) == null, "标签不存在");
            tags.add(t.getAsInt());
        }
        p.addProperty("product_name", r.text("name"));
        p.addProperty("unit_price", unitPrice);
        p.addProperty("price", price);
        p.addProperty("sku_code", r.text("sku_code"));
        p.addProperty("articleNo", r.text("sku_code"));
        p.addProperty("desc", r.text("desc"));
        p.addProperty("brand_id", brand);
        p.addProperty("category_id", category);
        p.addProperty("sale_code", saleCode == null ? "" : s(saleCode, "name"));
        p.add("tags", tags);
    }

    private static String price(String s, String label) {
        if (s.isEmpty()) {
            return "0.00";
        }
        reject(!s.matches("\\d+(\\.\\d+)?"), label + "格式不正确");
        return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** saleProperty: id 0 adds a size, status -1 deletes one, otherwise size/count are updated. */
    private void writeColor(Req r, JsonObject c) {
        reject(r.text("desc").isEmpty(), "颜色名称不能为空");
        JsonObject main = null;
        for (JsonElement id : r.list("mainImg")) {
            if (main == null && id.getAsInt() != 0) {
                main = uploaded(id.getAsInt());
            }
        }
        reject(main == null && !c.has("main_img"), "请上传主图");
        JsonArray details = new JsonArray();
        for (JsonElement id : r.list("detailImg")) {
            if (id.getAsInt() != 0 && details.size() < 5) {
                details.add(uploaded(id.getAsInt()));
            }
        }
        JsonArray sizes = arr(c, "sizes").deepCopy();
        for (JsonObject sp : objects(r.list("saleProperty"))) {
            int id = sp.has("id") ? i(sp, "id") : 0;
            JsonObject old = id > 0 ? found(find(sizes, "size_id", id), 400, "规格不存在: " + id) : null;
            if (sp.has("status") && i(sp, "status") == -1) {
                remove(sizes, old);
                continue;
            }
            int count = sp.has("count") ? i(sp, "count") : 0;
            reject(s(sp, "size").trim().isEmpty() || count < 0, "请填写尺码和不小于0的库存");
            if (old == null) {
                sizes.add(old = obj("size_id", srv.newId()));
            }
            old.addProperty("size", s(sp, "size").trim());
            old.addProperty("count", count);
        }
        c.addProperty("desc", r.text("desc"));
        if (main != null) {
            c.add("main_img", main);
        }
        c.add("detail_img", details);
        c.add("sizes", sizes);
    }

    private JsonObject uploaded(int id) {
        return obj("id", id, "url", found(srv.images.get(id), 400, "图片不存在: " + id));
    }

    private static JsonObject order(Req r) {
        reject(r.num("sale_order_id", 0) <= 0 && r.num("order_id", 0) <= 0, "缺少订单号");
        JsonObject o = r.num("sale_order_id", 0) > 0 ? find(arr(r.acct, "orders"), "sale_order_id", r.num("sale_order_id", 0))
                : find(arr(r.acct, "orders"), "order_id", r.num("order_id", 0));
        return found(o, "订单不存在");
    }
}
