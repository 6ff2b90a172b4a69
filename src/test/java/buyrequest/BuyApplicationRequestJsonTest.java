package buyrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.json.Json;
import org.junit.Test;

public class BuyApplicationRequestJsonTest {
    private final BuyApplicationRequestJsonSerializer serializer = BuyApplicationRequestJsonSerializer.INSTANCE;

    @Test
    public void bothKeysAreWrittenAndReadBackTheNullPayloadIncluded() {
        String json = Json.Default.encodeToString(serializer, new BuyApplicationRequestJson("app-1", null));
        assertEquals("{\"application_code\":\"app-1\",\"developer_payload\":null}", json);
        BuyApplicationRequestJson read = Json.Default.decodeFromString(serializer,
                "{\"developer_payload\":\"p\",\"application_code\":\"app-2\"}");
        assertEquals("app-2", read.getAppsCode());
        assertEquals("p", read.getDeveloperPayload());
        assertNull(Json.Default.decodeFromString(serializer, json).getDeveloperPayload());
    }

    @Test(expected = MissingFieldException.class)
    public void aMissingPayloadKeyIsRefused() {
        Json.Default.decodeFromString(serializer, "{\"application_code\":\"app-1\"}");
    }
}
