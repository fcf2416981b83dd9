/*
 * A list of equipment movements is stored as one JSON array in a text column. ObjectBox calls the
 * two methods on write and read, each with a new Gson.
 */
package br.net.rallazo.Class.Converter.Estoque;

import br.net.rallazo.Class.Fechamento.Estoque.MovimentacaoEquipamento;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a list of MovimentacaoEquipamento as a JSON string column. A null list stays null in both directions.
 */
public class MovimentcaoEquipamentoConverter implements PropertyConverter<List<MovimentacaoEquipamento>,String> {

    @Override
    public List<MovimentacaoEquipamento> convertToEntityProperty(String databaseValue) {
        // The TypeToken carries the generic element type past erasure. Without it, the elements
        // would come back as maps, not MovimentacaoEquipamento objects.
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, new TypeToken<List<MovimentacaoEquipamento>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<MovimentacaoEquipamento> entityProperty) {
        // An empty list becomes [] and returns as an empty list, not as null.
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
