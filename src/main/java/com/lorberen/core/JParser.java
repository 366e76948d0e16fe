package com.lorberen.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JParser
{
    /**
     * Parses multiple objects from json
     * @param json
     * @param cls object class type
     * @param <T> object type
     * @return list of objects
     */
    public static <T> ArrayList<T> parseArray(String json, Class<T> cls) {

        Gson gson = getGson();
        // Builds the runtime type ArrayList<cls> so Gson creates elements of cls instead of
        // generic maps.
        Type type = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, cls);

        return gson.fromJson(json, type);
    }
    
    public static <T> ArrayList<T> parseArray(JSONArray json, Class<T> cls) {

        Gson gson = getGson();
        // The org.json array is turned back into text, then parsed by Gson like the string
        // overload.
        Type type = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, cls);

        return gson.fromJson(json.toString(), type);
    }
        /**
         * Parses object from json
         * @param jObject
         * @param cls object class type
         * @param <T> object type
         * @return object
         */
        public static <T> T parse(JSONObject jObject, Class<T> cls)
        {
        	Gson gson = getGson();
            return gson.fromJson(jObject.toString(), cls);
        }

        /**
         * Creates a Gson from the shared builder
         * @return configured Gson object
         */
        public static Gson getGson() {
            // Each call creates a new Gson from the one shared builder, so builder settings apply
            // to every later call.
            return  StoredGson.gsonBuilder.create();
        }

        /**
         * The builder is created when StoredGson is first used, and that one instance is reused
         * afterwards.
         */
        static class StoredGson {
            static GsonBuilder gsonBuilder = new GsonBuilder();
        }
    
}
