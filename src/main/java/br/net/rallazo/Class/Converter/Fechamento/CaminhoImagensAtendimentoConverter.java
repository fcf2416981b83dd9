/*
 * The paths of a work order's images are kept as one JSON array column. ObjectBox writes through
 * convertToDatabaseValue and reads through convertToEntityProperty.
 */
package br.net.rallazo.Class.Converter.Fechamento;

import br.net.rallazo.Class.Fechamento.Imagem.CaminhoImagem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a list of CaminhoImagem as a JSON string column. A null list stays null in both directions.
 */
public class CaminhoImagensAtendimentoConverter implements PropertyConverter<List<CaminhoImagem>,String> {

    @Override
    public List<CaminhoImagem> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken keeps CaminhoImagem as the element type that erasure removes, so
        // Gson does not hand back maps.
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, new TypeToken<List<CaminhoImagem>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<CaminhoImagem> entityProperty) {
        // An empty list is stored as [] and reads back empty. Only null stays null.
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
