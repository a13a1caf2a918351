/*
 * Gives Gson the runtime type Map<String, String> so JSON can be read into string maps.
 */
package so.putao.community;

import java.util.Map;

class StringMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, String>> {
    final PhoneBootReceiver receiver;

    StringMapTypeToken(PhoneBootReceiver phoneBootReceiver) {
        // TypeToken's no-arg constructor reads the type argument from this subclass's declaration.
        super();
        this.receiver = phoneBootReceiver;
    }
}
