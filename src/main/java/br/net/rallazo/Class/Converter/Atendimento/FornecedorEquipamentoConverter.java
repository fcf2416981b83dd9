/*
 * A list of suppliers is kept as one JSON array in a text column. ObjectBox writes through
 * convertToDatabaseValue and reads through convertToEntityProperty.
 */
package br.net.rallazo.Class.Converter.Atendimento;

import br.net.rallazo.Class.Atendimento.FornecedorEquipamento;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a list of FornecedorEquipamento as a JSON string column. A null list stays null in both directions.
 */
public class FornecedorEquipamentoConverter implements PropertyConverter<List<FornecedorEquipamento>,String> {

    @Override
    public List<FornecedorEquipamento> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken subclass keeps the element type that erasure would drop. With a
        // raw List type, Gson would build maps instead of FornecedorEquipamento objects.
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, new TypeToken<List<FornecedorEquipamento>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<FornecedorEquipamento> entityProperty) {
        // An empty list is stored as [] and reads back as an empty list, not as null.
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
