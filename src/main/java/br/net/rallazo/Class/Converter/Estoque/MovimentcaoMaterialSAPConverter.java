/*
 * A list of Material is stored as JSON text, in the same way as the other stock converters.
 * ObjectBox calls these methods on entity write and read.
 */
package br.net.rallazo.Class.Converter.Estoque;

import br.net.rallazo.Class.Estoque.Material.Material;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a list of Material as a JSON string column. A null list stays null in both directions.
 */
public class MovimentcaoMaterialSAPConverter implements PropertyConverter<List<Material>,String> {

    @Override
    public List<Material> convertToEntityProperty(String databaseValue) {
        // The TypeToken preserves the element type Material. With a raw List, Gson would return
        // maps.
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, new TypeToken<List<Material>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<Material> entityProperty) {
        // A null list stays null, while an empty one is stored as [].
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
