/*
 * Carries Map<String, String> as a runtime Gson type and keeps a PhoneBootReceiver reference.
 */
package so.putao.community;

import java.util.Map;

class StringMapTypeToken2 extends com.google.gson.reflect.TypeToken<Map<String, String>> {
    final PhoneBootReceiver receiver;
    StringMapTypeToken2(PhoneBootReceiver phoneBootReceiver) {
        // The superclass captures the declared type argument here.
        super();
        this.receiver = phoneBootReceiver;
    }
}
