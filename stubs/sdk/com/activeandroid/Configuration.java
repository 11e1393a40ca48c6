/* Stand-in for ActiveAndroid's Configuration (and its Builder): the database name and version, model classes and type serializers. */
package com.activeandroid;

import android.content.Context;

import com.activeandroid.serializer.TypeSerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Configuration {
    private final Context context;
    private final String databaseName;
    private final int databaseVersion;
    private final List<Class<? extends Model>> modelClasses;
    private final List<Class<? extends TypeSerializer>> typeSerializers;

    private Configuration(Builder builder) {
        context = builder.context;
        databaseName = builder.databaseName;
        databaseVersion = builder.databaseVersion;
        modelClasses = builder.modelClasses;
        typeSerializers = builder.typeSerializers;
    }

    public Context getContext() {
        return context;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    public List<Class<? extends Model>> getModelClasses() {
        return modelClasses;
    }

    public List<Class<? extends TypeSerializer>> getTypeSerializers() {
        return typeSerializers;
    }

    public static class Builder {
        private final Context context;
        private String databaseName = "Application.db";
        private int databaseVersion = 1;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<>();
        private final List<Class<? extends TypeSerializer>> typeSerializers = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        public Builder setDatabaseVersion(int databaseVersion) {
            this.databaseVersion = databaseVersion;
            return this;
        }

        @SafeVarargs
        public final Builder addModelClasses(Class<? extends Model>... classes) {
            modelClasses.addAll(Arrays.asList(classes));
            return this;
        }

        @SafeVarargs
        public final Builder addTypeSerializers(Class<? extends TypeSerializer>... classes) {
            typeSerializers.addAll(Arrays.asList(classes));
            return this;
        }

        /**
         * Builds from only what was set on the builder, unlike ActiveAndroid's Builder, which
         * falls back to the manifest's AA_DB_NAME and AA_DB_VERSION entries and scans the app for
         * models and serializers when none were added.
         */
        public Configuration create() {
            return new Configuration(this);
        }
    }
}
