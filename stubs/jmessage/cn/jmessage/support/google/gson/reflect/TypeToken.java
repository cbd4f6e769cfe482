// Stand-in for the Gson TypeToken shaded into JMessage (cn.jmessage.support.google.gson.reflect),
// which no registry serves: an anonymous subclass captures its type argument for getType().
package cn.jmessage.support.google.gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
