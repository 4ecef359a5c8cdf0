// Stand-in for the pocketeos EOS helper package (com.oraclechain.pocketeos): Gson adapters for EOS binary fields.
package com.oraclechain.pocketeos.blockchain.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.spongycastle.util.encoders.Hex;

/**
 * Writes and reads byte arrays as the hex text the chain uses.
 */
public class GsonEosTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() != byte[].class) return null;
        return (TypeAdapter<T>) new TypeAdapter<byte[]>() {
            @Override
            public void write(JsonWriter out, byte[] value) throws IOException {
                if (value == null) out.nullValue();
                else out.value(Hex.toHexString(value));
            }

            @Override
            public byte[] read(JsonReader in) throws IOException {
                return Hex.decode(in.nextString());
            }
        };
    }
}
