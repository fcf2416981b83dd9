/*
 * ObjectBox keeps the status in an Integer column. Writing takes getValue, and reading maps the
 * number back through StatusAtendimento.getStatusAtendimento.
 */
package br.net.rallazo.Class.Converter.Atendimento;

import br.net.rallazo.Enum.StatusAtendimento;

import io.objectbox.converter.PropertyConverter;

/**
 * Stores the status by its number (StatusAtendimento.getValue). A null value stays null in both
 * directions.
 */
public class StatusAtendimentoConverter implements PropertyConverter<StatusAtendimento,Integer> {

    @Override
    public StatusAtendimento convertToEntityProperty(Integer databaseValue) {
        // What an unknown number yields depends on getStatusAtendimento itself.
        return databaseValue == null ? null : StatusAtendimento.getStatusAtendimento(databaseValue);
    }

    @Override
    public Integer convertToDatabaseValue(StatusAtendimento entityProperty) {
        // Rows already stored stay readable only while each constant keeps the same getValue.
        return entityProperty == null ? null : entityProperty.getValue();
    }
}
