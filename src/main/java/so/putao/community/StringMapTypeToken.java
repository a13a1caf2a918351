package so.putao.community;

import java.util.Map;

class StringMapTypeToken extends com.b.b.d.g<Map<String, String>> {
    final PhoneBootReceiver receiver;

    StringMapTypeToken(PhoneBootReceiver phoneBootReceiver) {
        super();
        this.receiver = phoneBootReceiver;
    }
}
