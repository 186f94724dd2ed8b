/*
 * Checks the JSON bodies that LoginAuth and RegisterRequest build, comparing exact strings so both
 * key order and the set of keys matter. Register fields that are never set are left out, while
 * soc_net appears as 0 without being set, and both bodies end with APP-ID 80.
 */
package org.brirelia.presentation.ui.auth;

import static org.junit.Assert.assertEquals;

import org.brirelia.AppTest;
import org.junit.Test;

public class AuthRequestsTest extends AppTest {

    @Test
    public void bodiesHoldOnlyTheExposedFieldsUnderTheirNames() {
        assertEquals("{\"soc_id\":\"42\",\"soc_net\":3,\"app_name\":\"brirelia\",\"device_type\":1,\"soc_token\":\"tok\","
                        + "\"lang\":\"en\",\"secret\":\"24cb4f09362d213e3e8960d656d37e6f\",\"APP-ID\":80}",
                new LoginAuth("42", 3, "brirelia", 1, "tok", "en").build().toString());
        RegisterRequest register = new RegisterRequest();
        register.setEmail("a@b.io");
        register.setFirstName("Ann");
        register.setCity(3);
        register.setDeviceType(RegisterRequest.Companion.getDEVICE_TYPE_ANDROID());
        assertEquals("{\"email\":\"a@b.io\",\"first_name\":\"Ann\",\"city\":3,\"soc_net\":0,"
                + "\"device_type\":1,\"APP-ID\":80}", register.build().toString());
    }
}
