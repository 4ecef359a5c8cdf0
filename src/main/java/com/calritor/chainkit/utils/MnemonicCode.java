/*
 * Implements BIP39 over a word list read from a stream. The constructor reads one word per line
 * into an ordered list and a word-to-index map, checking the count and an optional digest;
 * toMnemonic and toEntropy then convert between entropy bytes and 11-bit word indexes, appending
 * or checking SHA-256 checksum bits, and toSeed stretches the words and passphrase with PBKDF2.
 */
package com.calritor.chainkit.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Utils;
import org.bitcoinj.crypto.MnemonicException;
import org.bitcoinj.crypto.PBKDF2SHA512;

/**
 * BIP39 over one word list of 2048 words (one a line): entropy to words and back with the SHA-256
 * checksum, and words to seed.
 */
public class MnemonicCode {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final List<String> wordList = new ArrayList<>(2048);
    /**
     * Reverse of wordList; if a word repeats, the later index wins here while the list keeps both.
     */
    private final Map<String, Integer> indexes = new HashMap<>();

    /**
     * wordListDigest, when given, is the hex SHA-256 of the words joined without separators.
     */
    public MnemonicCode(InputStream wordstream, String wordListDigest) throws IOException, IllegalArgumentException {
        BufferedReader br = new BufferedReader(new InputStreamReader(wordstream, UTF8));
        MessageDigest md = Sha256Hash.newDigest();
        String word;
        while ((word = br.readLine()) != null) {
            word = word.trim();
            // Surrounding spaces are dropped and blank lines skipped before hashing, so the digest
            // covers only the trimmed words.
            if (word.isEmpty()) continue;
            md.update(word.getBytes(UTF8));
            indexes.put(word, wordList.size());
            wordList.add(word);
        }
        if (wordList.size() != 2048)
            throw new IllegalArgumentException("input stream did not contain 2048 words");
        // Utils.HEX gives lowercase hex, so an uppercase digest never matches.
        if (wordListDigest != null && !wordListDigest.equals(Utils.HEX.encode(md.digest())))
            throw new IllegalArgumentException("wordlist digest mismatch");
    }

    public List<String> getWordList() {
        return wordList;
    }

    public List<String> toMnemonic(byte[] entropy) throws MnemonicException.MnemonicLengthException {
        if (entropy.length % 4 > 0 || entropy.length == 0)
            throw new MnemonicException.MnemonicLengthException("Entropy length not a multiple of 32 bits.");
        byte[] hash = Sha256Hash.hash(entropy);
        // One checksum bit per 32 bits of entropy: 16 bytes give 4 bits and 132 bits in all, so 12
        // words.
        int csBits = entropy.length / 4;
        int nBits = entropy.length * 8 + csBits;
        List<String> words = new ArrayList<>();
        for (int w = 0; w < nBits / 11; w++) {
            int index = 0;
            for (int j = 0; j < 11; j++) {
                int bit = w * 11 + j;
                // Bits past the entropy come from the start of its SHA-256 hash, which supplies
                // the checksum.
                index = (index << 1) | (bitAt(bit < entropy.length * 8 ? entropy : hash, bit < entropy.length * 8 ? bit : bit - entropy.length * 8));
            }
            words.add(wordList.get(index));
        }
        return words;
    }

    public byte[] toEntropy(List<String> words) throws MnemonicException.MnemonicLengthException,
            MnemonicException.MnemonicWordException, MnemonicException.MnemonicChecksumException {
        if (words.size() % 3 > 0 || words.isEmpty())
            throw new MnemonicException.MnemonicLengthException("Word list size must be multiple of three words.");
        boolean[] bits = new boolean[words.size() * 11];
        for (int w = 0; w < words.size(); w++) {
            Integer index = indexes.get(words.get(w));
            if (index == null)
                throw new MnemonicException.MnemonicWordException(words.get(w));
            for (int j = 0; j < 11; j++)
                bits[w * 11 + j] = (index & (1 << (10 - j))) != 0;
        }
        int csBits = bits.length / 33;
        // For 12 words: 132 bits, 132/33 = 4 checksum bits, and (132 - 4)/8 = 16 entropy bytes.
        byte[] entropy = new byte[(bits.length - csBits) / 8];
        for (int i = 0; i < entropy.length * 8; i++)
            if (bits[i]) entropy[i / 8] |= (byte) (1 << (7 - i % 8));
        byte[] hash = Sha256Hash.hash(entropy);
        for (int i = 0; i < csBits; i++)
            if (bits[entropy.length * 8 + i] != (bitAt(hash, i) == 1))
                throw new MnemonicException.MnemonicChecksumException();
        return entropy;
    }

    public static byte[] toSeed(List<String> words, String passphrase) {
        // Utils.join puts a space between words; both strings are NFKD-normalized as BIP39
        // requires.
        String pass = Normalizer.normalize(Utils.join(words), Normalizer.Form.NFKD);
        String salt = Normalizer.normalize("mnemonic" + passphrase, Normalizer.Form.NFKD);
        // 2048 rounds give a 64-byte seed.
        return PBKDF2SHA512.derive(pass, salt, 2048, 64);
    }

    private static int bitAt(byte[] data, int bit) {
        // Bit 0 is the top bit of byte 0; e.g. bit 9 reads data[1] shifted right by 6.
        return (data[bit / 8] >> (7 - bit % 8)) & 1;
    }
}
