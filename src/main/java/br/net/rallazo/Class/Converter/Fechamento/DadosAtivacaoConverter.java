/*
 * Activation data is kept as a single JSON text column. Each ObjectBox read or write builds its
 * own Gson.
 */
package br.net.rallazo.Class.Converter.Fechamento;

import br.net.rallazo.Class.Fechamento.Ativacao.DadosAtivacao;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

/**
 * Stores one DadosAtivacao object as a JSON string column. A null value stays null in both directions.
 */
public class DadosAtivacaoConverter implements PropertyConverter<DadosAtivacao,String> {

    @Override
    public DadosAtivacao convertToEntityProperty(String databaseValue) {
        // A stored text that does not parse makes Gson throw JsonSyntaxException, and nothing here
        // catches it.
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, DadosAtivacao.class);
    }

    @Override
    public String convertToDatabaseValue(DadosAtivacao entityProperty) {
        // With Gson's defaults, null fields are left out of the text and read back as null.
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
