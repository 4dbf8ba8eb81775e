/*
 * Builds, once at class initialization, a shared AdapterRegistryCore that maps seven classes to
 * adapter singletons and uses a default ObjectAdapter as its fallback. Subclasses only supply a
 * Serializer through getCodec.
 */
package unnamed;

import java.util.HashMap;

public abstract class TypeRegistry {
    public static final AdapterRegistryCore REGISTRY;

    static {
        // Raw HashMap types let adapters of different classes go into one map without generic
        // checks.
        HashMap adapters = new HashMap<>();
        HashMap valueAdapters = new HashMap<>();
        ObjectAdapter fallbackAdapter = AdapterRegistryCore.RegistryBuilder.DEFAULT_ADAPTER;
        // Registering a type's adapter drops any value adapter for the same type
        adapters.put(TypeRegistry.class, ArrayTypeAdapter.INSTANCE);
        valueAdapters.remove(TypeRegistry.class);
        adapters.put(Serializer.class, StringTypeAdapter.INSTANCE);
        valueAdapters.remove(Serializer.class);
        adapters.put(ValueAdapter.class, IntegerTypeAdapter.INSTANCE);
        valueAdapters.remove(ValueAdapter.class);
        adapters.put(FieldAdapter.class, BooleanTypeAdapter.INSTANCE);
        valueAdapters.remove(FieldAdapter.class);
        adapters.put(MapAdapter.class, LongTypeAdapter.INSTANCE);
        valueAdapters.remove(MapAdapter.class);
        adapters.put(NumberAdapter.class, DoubleTypeAdapter.INSTANCE);
        valueAdapters.remove(NumberAdapter.class);
        adapters.put(CollectionAdapter.class, ListTypeAdapter.INSTANCE);
        valueAdapters.remove(CollectionAdapter.class);
        // Both maps are copied into fresh HashMaps, so the registry does not share the local
        // builder maps.
        REGISTRY = new AdapterRegistryCore(new HashMap<>(adapters), new HashMap<>(valueAdapters), fallbackAdapter);
    }

    public abstract Serializer getCodec();
}
