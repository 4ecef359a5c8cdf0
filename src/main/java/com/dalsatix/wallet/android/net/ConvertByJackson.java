/*
 * Static JSON helpers over one shared Jackson ObjectMapper: fromJson reads a string into an
 * instance of the given class, and toJson writes an object back to a string.
 */
package com.dalsatix.wallet.android.net;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

@Deprecated
public class ConvertByJackson {

  /**
   * The holder class is initialized only on first use, so the mapper is created once, lazily.
   */
  private static class JacksonHolder {
    private static ObjectMapper mapper = new ObjectMapper();
  }

  /**
   * The setting is re-applied on every call. With it set to false, JSON fields the target class
   * lacks are skipped instead of failing the read.
   */
  private static ObjectMapper getObjectMapper() {
    // 指定DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES为false
    JacksonHolder.mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    return JacksonHolder.mapper;
  }

  public static <T> T fromJson(String json, Class<T> clz)
      throws IOException, JsonParseException, JsonMappingException {
    return getObjectMapper().readValue(json, clz);
  }

  public static String toJson(Object obj) throws JsonProcessingException {
    return getObjectMapper().writeValueAsString(obj);
  }
}
