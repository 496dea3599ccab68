/*
 * Tests that run the app's own API clients against the test server, handing each call to
 * TestServer.await for its answer. The first test registers a phone account through the SMS-code
 * check, logs in, reads the account back, and then expects a wrong password to fail. The second
 * books the first free slot of one service point and checks that the slot's quantity drops by one.
 * The third goes through the untyped Retrofit interface and reads raw JSON. The last two tests log
 * in to an account they do not create, so the server must already know it.
 */
package com.dordefen.carlife;

import com.dordefen.ReservationRequestField;
import com.dordefen.carlife.ui.account.register.RegisterWrapperRequest;
import com.dordefen.carlife.utils.retrofit.IRetrofit;
import com.dordefen.carlife.utils.retrofit.ServiceGenerator;
import com.dordefen.carlife.viewmodel.UserProfileViewModel;
import com.dordefen.entity.AcctInfoResponse;
import com.dordefen.entity.CheckAuthPhoneResponse;
import com.dordefen.entity.LoginProcessData;
import com.dordefen.entity.LoginResponse;
import com.dordefen.entity.RegisterResponse;
import com.dordefen.entity.TimeList;
import com.dordefen.entity.TimeListData;
import com.dordefen.entity.TimeListResponse;
import com.dordefen.network.CarLifeApiClient;
import com.dordefen.network.CarLifeSSOApiClient;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's own clients against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ServerClientsTest {
    /**
     * The login-type value passed to both the SMS-code check and login for phone accounts.
     */
    private static final int PHONE_LOGIN = 2;

    @Test
    public void registerThenLogInThenReadTheAccount() throws Exception {
        CarLifeSSOApiClient sso = new CarLifeSSOApiClient();
        String phone = "0933000111";
        // The first call passes an empty code; the second passes the code the test server reports
        // for this phone, and only that second answer is checked.
        TestServer.await(sso.getAndCheckPhoneAuthCode(phone, "", "", PHONE_LOGIN, "", ""));
        CheckAuthPhoneResponse checked = TestServer.await(sso.getAndCheckPhoneAuthCode(
                phone, "", "", PHONE_LOGIN, TestServer.get().smsCodeFor(phone), ""));
        assertTrue(checked.isSuccess());

        // The register request is built from a UserProfileViewModel, so each field the request
        // reads is set directly on the view model.
        UserProfileViewModel profile = new UserProfileViewModel();
        profile.loginProcessData = new LoginProcessData(PHONE_LOGIN, phone, "", "", "", "", "", "");
        profile.process.set(2);
        profile.phone.set(phone);
        profile.password.set("secret88");
        profile.userName.set("王小明");
        profile.gender.set("1");
        profile.idType.set("1");
        RegisterResponse registered = TestServer.await(sso.register(new RegisterWrapperRequest(profile)));
        // On failure the assertion shows the server's system message.
        assertTrue(registered.getSystemMessage(), registered.isSuccess());

        LoginResponse login = TestServer.await(sso.login(phone, "secret88", "", "", "", "", PHONE_LOGIN));
        assertTrue(login.isSuccess());
        AcctInfoResponse account = TestServer.await(sso.getAcctInfo(login.getToken()));
        assertEquals("王小明", account.getAcctInfo().getName());
        assertEquals(phone, account.getAcctInfo().getPhone());

        // Same phone, wrong password: login must now fail even though the account exists.
        LoginResponse wrong = TestServer.await(sso.login(phone, "wrong-password", "", "", "", "", PHONE_LOGIN));
        assertFalse(wrong.isSuccess());
    }

    @Test
    public void bookingLowersTheFreeQuantityOfItsSlot() throws Exception {
        String token = TestServer.await(new CarLifeSSOApiClient()
                .login("0911111111", "pass1111", "", "", "", "", PHONE_LOGIN)).getToken();
        CarLifeApiClient api = new CarLifeApiClient();
        // Takes the first day and that day's first slot for point N002, so the server must offer
        // at least one of each.
        TimeListData day = TestServer.await(api.getTimeList(token, "N002")).getTimeListDatas().get(0);
        TimeList slot = day.getTimeList().get(0);

        // An anonymous ReservationRequestField supplies the booking's fields, and create() builds
        // the request body from them.
        ReservationRequestField booking = new ReservationRequestField() {
            public String getToken() { return token; }
            public String getSrCD() { return "N002"; }
            public String getReservationDate() { return day.getDate(); }
            public String getReservationTime() { return slot.getTimeSlot(); }
            public String getTel() { return "0911111111"; }
            public String getLicNo() { return "ABC1234"; }
            public String getMemo() { return ""; }
            public String getAiId() { return ""; }
            public String getReservationItem() { return ""; }
        };
        assertTrue(TestServer.await(api.insertReserveData(booking.create())).isSuccess());

        TimeListResponse after = TestServer.await(api.getTimeList(token, "N002"));
        // Quantities are strings. If the slot had "5" free before, the same first slot of the
        // first day must read "4" afterwards, so the server must keep day and slot order stable.
        assertEquals(Integer.parseInt(slot.getQuantity()) - 1,
                Integer.parseInt(after.getTimeListDatas().get(0).getTimeList().get(0).getQuantity()));
    }

    @Test
    public void untypedClientReadsTheRepairStatus() throws Exception {
        String token = TestServer.await(new CarLifeSSOApiClient()
                .login("0911111111", "pass1111", "", "", "", "", PHONE_LOGIN)).getToken();
        // Retrofit's execute() runs the call on the test thread and returns the body as an untyped
        // JsonObject.
        JsonObject answer = ServiceGenerator.createService(IRetrofit.class, ServiceGenerator.OSMS_URL)
                .getMaintainStatus(token, "ABC1234").execute().body();
        assertEquals("200", answer.get("Syscode").getAsString());
        // Besides the "Syscode" of "200", the status under the "data" object must match.
        assertEquals("維修中", answer.getAsJsonObject("data").get("Status").getAsString());
    }
}
