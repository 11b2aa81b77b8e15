package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the app server's SKU price service: of the requested SKUs, those that
 * stubs/server/skuPrices.json holds, at its prices; the others are left out.
 */
final class Sku {

    static String prices(Map<String, String> query, String body) throws IOException {
        JsonObject prices = JsonParser.parseString(StubServer.read("skuPrices.json")).getAsJsonObject();
        JsonArray result = new JsonArray();
        for (JsonElement e : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("mallSkus")) {
            JsonObject sku = e.getAsJsonObject();
            JsonObject price = prices.getAsJsonObject(sku.get("skuId").getAsString());
            if (price != null) {
                JsonObject item = price.deepCopy();
                item.add("id", sku.get("skuId"));
                item.add("mallType", sku.get("mallType"));
                result.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("resultList", result);
        return StubServer.ok(data.toString());
    }
}
