/*
 * Wraps another Gson type adapter, reached through a holder, so that every value it reads is
 * checked against an expected class. Reading delegates first and checks afterwards, while writing
 * passes straight through unchecked.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

class CheckedTypeAdapter extends com.google.gson.TypeAdapter<Object> {

    public final Class valueType;
    public final AdapterHolder holder;

    public CheckedTypeAdapter(AdapterHolder holder, Class valueType) {
        this.holder = holder;
        this.valueType = valueType;
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader in) throws IOException {
        Object value = holder.adapter.read(in);
        // Null passes the check, so JSON null comes back as null. A non-null value of another
        // class, such as an Integer when valueType is String, fails with the path of the value
        // just read.
        if (value != null && !valueType.isInstance(value)) {
            throw new JsonSyntaxException("Expected a " + valueType.getName() + " but was " + value.getClass().getName() + "; at path " + in.getPreviousPath());
        }
        return value;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
        holder.adapter.write(out, value);
    }
}
