/*
 * Holds one process-wide object that keeps the app context, the app label and version code read
 * from the package manager, an optional HDWallet, and a fixed list of five coin types registered
 * in the constructor. Callers create it once through getInstance(Context); getExistingInstance and
 * the static findCoinById then depend on that object already existing. Persistence is a single
 * private file named "core_100", written whole as text by writeStoredData and read back whole by
 * readStoredData. The initialized flag is only stored and returned here and is never set by this
 * class itself.
 */
package com.calritor.chainkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.calritor.chainkit.bip44.HDWallet;
import com.calritor.chainkit.coins.BitCoinMain;
import com.calritor.chainkit.coins.BitcoinCashMain;
import com.calritor.chainkit.coins.ETCCoin;
import com.calritor.chainkit.coins.EthCoinMain;
import com.calritor.chainkit.coins.LiteCoinmain;
import com.calritor.chainkit.coins.base.CoinType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChainCoreFramework {

    /**
     * Created lazily by getInstance; until then getExistingInstance returns null and findCoinById
     * throws a NullPointerException.
     */
    private static ChainCoreFramework instance;

    public static final String dataDirectory = Environment.getDataDirectory().getAbsolutePath();
    /**
     * Built by appending "wallet_core" to the device data directory path, joined with the platform
     * file separator.
     */
    public static final String walletCoreDirectory = dataDirectory + File.separator + "wallet_core";
    private Context context;
    private HDWallet hdWallet;
    private boolean initialized = false;
    private List<CoinType> coinTypes = new ArrayList<>();
    private int versionCode;
    private String appLabel;

    /**
     * Throws NameNotFoundException if the package lookup fails; the label is read through its
     * string resource id from the application info.
     */
    public ChainCoreFramework(Context context) throws PackageManager.NameNotFoundException {
        this.context = context;
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        int stringId = info.applicationInfo.labelRes;
        this.appLabel = context.getResources().getString(stringId);
        this.versionCode = info.versionCode;
        // Registration order fixes the iteration order of getCoinTypes, and so which entry
        // findCoinById checks first.
        coinTypes.add(BitCoinMain.get());
        coinTypes.add(BitcoinCashMain.get());
        coinTypes.add((EthCoinMain.get()));
        coinTypes.add((LiteCoinmain.get()));
        coinTypes.add(ETCCoin.get());
    }

    /**
     * Only the first call's context is kept; later calls ignore their argument and return the same
     * object.
     */
    public static ChainCoreFramework getInstance(Context context) throws PackageManager.NameNotFoundException {
        if (instance == null) {
            instance = new ChainCoreFramework(context);
        }
        return instance;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public static ChainCoreFramework getExistingInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Reads the whole private file "core_100" as text. The stream is closed before returning.
     */
    public String readStoredData() throws IOException {
        StringBuilder sb = new StringBuilder();

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // When nothing has been written yet, openFileInput throws FileNotFoundException, which is
        // an IOException; this happens before the try block, so there is no stream to close.
        FileInputStream fis = context.openFileInput("core_100");
        int readCount = 0;
        try {
            while ((readCount = fis.read(buffer)) != -1) {
                // Chunks are collected as bytes and decoded once, so a multi-byte character that
                // crosses a chunk boundary stays whole.
                bos.write(buffer, 0, readCount);
            }
        } finally {
            fis.close();
        }
        // Decodes with the platform default charset, the same one getBytes uses in
        // writeStoredData, so a stored string reads back unchanged.
        String readString = new String(bos.toByteArray());
        sb.append(readString);
        return sb.toString();
    }

    public void writeStoredData(String json) throws IOException {
        // MODE_PRIVATE truncates any existing content, so the file holds only the latest string
        // written.
        FileOutputStream fos = context.openFileOutput("core_100", Context.MODE_PRIVATE);
        fos.write(json.getBytes());
        fos.flush();
        fos.close();
    }

    /**
     * Compares the given id against each registered coin's id with equals and returns the first
     * match, or null when none matches; a null id throws NullPointerException because equals is
     * called on it.
     */
    public static CoinType findCoinById(String id) {
        for (CoinType coinType : getExistingInstance().getCoinTypes()) {
            if (id.equals(coinType.getId()))
                return coinType;
        }
        return null;
    }

    public HDWallet getHdWallet() {
        return hdWallet;
    }

    public void setHdWallet(HDWallet hdWallet) {
        this.hdWallet = hdWallet;
    }

    /**
     * Returns the live list, so any change a caller makes also changes what findCoinById searches.
     */
    public List<CoinType> getCoinTypes() {
        return coinTypes;
    }
}
