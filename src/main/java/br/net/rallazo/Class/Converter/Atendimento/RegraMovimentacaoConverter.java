/*
 * A movement rule is stored as one JSON text column. Write and read each use a new Gson, so the
 * converter holds no state.
 */
package br.net.rallazo.Class.Converter.Atendimento;

import br.net.rallazo.Class.Atendimento.RegraMovimentacao;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

/**
 * Stores one RegraMovimentacao object as a JSON string column. A null value stays null in both directions.
 */
public class RegraMovimentacaoConverter implements PropertyConverter<RegraMovimentacao,String> {

    @Override
    public RegraMovimentacao convertToEntityProperty(String databaseValue) {
        // Text that no longer parses makes Gson throw JsonSyntaxException, which is not caught
        // here.
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, RegraMovimentacao.class);
    }

    @Override
    public String convertToDatabaseValue(RegraMovimentacao entityProperty) {
        // Gson omits null fields with its default settings, so those fields read back as null.
        return entityProperty == null ? null : new Gson().toJson(entityProperty);
    }
}
