/*
 * Calls the api layer directly, with a fresh BackendServer from the Backend rule around each test.
 * TestSupport.await blocks on each Observable and rethrows its error, so server refusals surface
 * here as RetrofitException. Tests that need a session log in first and store the token with
 * App.setToken, as the app does.
 */
package cn.belsator.mny.api;

import static cn.belsator.mny.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.belsator.mny.App;
import cn.belsator.mny.TestSupport;
import cn.belsator.mny.api.request.LoginRequest;
import cn.belsator.mny.api.request.league.LeaguesSearchRequest;
import cn.belsator.mny.api.request.product.ProductRequest;
import cn.belsator.mny.api.response.LoginResponse;
import cn.belsator.mny.api.response.ShopResponse;
import cn.belsator.mny.api.response.league.League;
import cn.belsator.mny.api.response.product.Product;

/** The api layer (MnyAction, LeagueAction and the factories) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();
    private final MnyAction action = new MnyAction();

    /**
     * Logs in as the seeded phone with the given password and returns the response, or throws the
     * call's error.
     */
    private LoginResponse login(String password) {
        LoginRequest request = new LoginRequest();
        request.setCellphone(TestSupport.PHONE);
        request.setPassword(password);
        return await(action.getUser(request));
    }

    @Test
    public void loginThenReadShopWithToken() {
        LoginResponse login = login(TestSupport.PASSWORD);
        assertFalse(login.getToken().isEmpty());
        // Later calls send the stored token; with an empty token the server answers 403, as
        // callWithoutTokenIs403 checks.
        App.setToken(login.getToken());
        ShopResponse shop = await(action.getShopInfo());
        assertEquals("Belsator Shop", shop.getName());
    }

    @Test
    public void wrongPasswordGivesServerMessage() throws Exception {
        try {
            login("wrong");
            fail("login with a wrong password succeeded");
        } catch (RetrofitException e) {
            assertEquals(RetrofitException.Kind.HTTP, e.getKind());
            // A rejected login's error body has the LoginResponse shape, so its error field
            // carries the server's message.
            String error = e.getErrorBodyAs(LoginResponse.class).getError();
            assertNotNull(error);
            assertFalse(error.isEmpty());
        }
    }

    @Test
    public void callWithoutTokenIs403() {
        App.setToken("");
        try {
            await(action.getShopInfo());
            fail("shop info without a token succeeded");
        } catch (RetrofitException e) {
            assertEquals(403, e.getResponse().code());
        }
    }

    @Test
    public void productPagesAreFilteredByType() {
        App.setToken(login(TestSupport.PASSWORD).getToken());
        // The first two requests differ only in their first argument (1, then 2) and the third in
        // its last (2). So the pages must not overlap, and nothing from them may appear in the
        // third list.
        List<Product> first = await(action.getProducts(new ProductRequest(1, 5, 1)));
        List<Product> second = await(action.getProducts(new ProductRequest(2, 5, 1)));
        List<Product> offSale = await(action.getProducts(new ProductRequest(1, 20, 2)));
        assertEquals(5, first.size());
        Set<Integer> ids = new HashSet<>();
        for (Product p : first) ids.add(p.getProduct_id());
        // Set.add returns false for an id already seen, so any product on both pages fails here.
        for (Product p : second) assertTrue("pages overlap", ids.add(p.getProduct_id()));
        for (Product p : offSale) assertFalse("an on-sale product in the off-sale list", ids.contains(p.getProduct_id()));
        assertFalse(offSale.isEmpty());
    }

    @Test
    public void leagueListTypeThreeListsMyApplications() {
        App.setToken(login(TestSupport.PASSWORD).getToken());
        // Type 3 must give only leagues marked as applied, and must not be the same list as type
        // 1: the lists must differ in size or in their first id.
        List<League> applied = await(new LeagueAction().getLeagues(new LeaguesSearchRequest(3, null, 1, 20)));
        List<League> byType = await(new LeagueAction().getLeagues(new LeaguesSearchRequest(1, null, 1, 20)));
        assertFalse(applied.isEmpty());
        for (League league : applied) assertTrue(league.isApply());
        assertTrue(byType.size() > 0);
        assertFalse(applied.size() == byType.size() && applied.get(0).getId() == byType.get(0).getId());
    }
}
