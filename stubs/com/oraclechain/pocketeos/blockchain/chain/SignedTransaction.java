// Stand-in for the pocketeos EOS helper package (com.oraclechain.pocketeos): an EOS transaction with its signatures.
package com.oraclechain.pocketeos.blockchain.chain;

import com.google.gson.annotations.Expose;
import com.oraclechain.pocketeos.blockchain.cypto.digest.Sha256;
import com.oraclechain.pocketeos.blockchain.cypto.ec.EcDsa;
import com.oraclechain.pocketeos.blockchain.cypto.ec.EosPrivateKey;
import com.oraclechain.pocketeos.blockchain.types.TypeChainId;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.spongycastle.util.encoders.Hex;

/**
 * Fields as the chain's JSON names them; action data is the packed hex. sign() adds the K1
 * signature of sha256(chain id + packed transaction + context-free data hash).
 */
public class SignedTransaction {
    @Expose public String expiration;
    @Expose public long ref_block_num;
    @Expose public long ref_block_prefix;
    @Expose public long max_net_usage_words;
    @Expose public long max_cpu_usage_ms;
    @Expose public long delay_sec;
    @Expose public List<Action> context_free_actions = new ArrayList<>();
    @Expose public List<Action> actions = new ArrayList<>();
    @Expose public List<Object> transaction_extensions = new ArrayList<>();
    @Expose public List<String> signatures = new ArrayList<>();
    @Expose public List<String> context_free_data = new ArrayList<>();

    public static class Action {
        @Expose public String account;
        @Expose public String name;
        @Expose public List<Authorization> authorization = new ArrayList<>();
        @Expose public String data;
    }

    public static class Authorization {
        @Expose public String actor;
        @Expose public String permission;
    }

    public List<String> getSignatures() {
        return signatures;
    }

    public void sign(EosPrivateKey key, TypeChainId chainId) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(chainId.getBytes(), 0, chainId.getBytes().length);
        byte[] packed = pack();
        out.write(packed, 0, packed.length);
        byte[] cfd = new byte[32];
        if (context_free_data != null && !context_free_data.isEmpty()) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            varUint(data, context_free_data.size());
            for (String hex : context_free_data) bytes(data, Hex.decode(hex));
            cfd = Sha256.from(data.toByteArray()).getBytes();
        }
        out.write(cfd, 0, 32);
        if (signatures == null) signatures = new ArrayList<>();
        signatures.add(EcDsa.sign(Sha256.from(out.toByteArray()), key).toString());
    }

    private byte[] pack() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            littleEndian(out, format.parse(expiration).getTime() / 1000, 4);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("bad expiration " + expiration, e);
        }
        littleEndian(out, ref_block_num, 2);
        littleEndian(out, ref_block_prefix, 4);
        varUint(out, max_net_usage_words);
        littleEndian(out, max_cpu_usage_ms, 1);
        varUint(out, delay_sec);
        actions(out, context_free_actions);
        actions(out, actions);
        varUint(out, 0);
        return out.toByteArray();
    }

    private static void actions(ByteArrayOutputStream out, List<Action> list) {
        varUint(out, list == null ? 0 : list.size());
        if (list == null) return;
        for (Action action : list) {
            littleEndian(out, name(action.account), 8);
            littleEndian(out, name(action.name), 8);
            varUint(out, action.authorization.size());
            for (Authorization auth : action.authorization) {
                littleEndian(out, name(auth.actor), 8);
                littleEndian(out, name(auth.permission), 8);
            }
            bytes(out, action.data == null ? new byte[0] : Hex.decode(action.data));
        }
    }

    /**
     * An account or action name as the chain's 64-bit number (5 bits a character, 4 for the 13th).
     */
    static long name(String name) {
        long value = 0;
        for (int i = 0; i <= 12; i++) {
            long c = 0;
            if (i < name.length()) {
                char ch = name.charAt(i);
                if (ch >= 'a' && ch <= 'z') c = ch - 'a' + 6;
                else if (ch >= '1' && ch <= '5') c = ch - '1' + 1;
            }
            value |= i < 12 ? (c & 0x1f) << (64 - 5 * (i + 1)) : c & 0x0f;
        }
        return value;
    }

    private static void bytes(ByteArrayOutputStream out, byte[] data) {
        varUint(out, data.length);
        out.write(data, 0, data.length);
    }

    private static void littleEndian(ByteArrayOutputStream out, long value, int size) {
        for (int i = 0; i < size; i++) out.write((int) (value >>> (8 * i)) & 0xff);
    }

    private static void varUint(ByteArrayOutputStream out, long value) {
        do {
            int b = (int) (value & 0x7f);
            value >>>= 7;
            out.write(value != 0 ? b | 0x80 : b);
        } while (value != 0);
    }
}
