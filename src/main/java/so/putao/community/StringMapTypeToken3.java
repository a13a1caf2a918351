/*
 * Supplies the runtime type Map<String, String> to Gson, alongside a PhoneBootReceiver reference.
 */
package so.putao.community;

import java.util.Map;

class StringMapTypeToken3 extends com.google.gson.reflect.TypeToken<Map<String, String>> {
    final PhoneBootReceiver receiver;
    StringMapTypeToken3(PhoneBootReceiver phoneBootReceiver) {
        // Must stay a subclass so the generic argument survives erasure.
        super();
        this.receiver = phoneBootReceiver;
    }
}
