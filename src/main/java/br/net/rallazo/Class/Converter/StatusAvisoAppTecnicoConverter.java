/*
 * ObjectBox keeps this enum as text. Writing stores getDescricao, and reading scans the constants
 * for the one whose description matches.
 */
package br.net.rallazo.Class.Converter;

import br.net.rallazo.Enum.eStatusLogAvisoApp;

import io.objectbox.converter.PropertyConverter;

/**
 * Stores the notice status by its description, so queries can compare the column with
 * getDescricao(). A null value stays null in both directions.
 */
public class StatusAvisoAppTecnicoConverter implements PropertyConverter<eStatusLogAvisoApp,String> {

    @Override
    public eStatusLogAvisoApp convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) return null;
        // This is a linear scan in declaration order, so if two constants share a description, the
        // first declared one wins.
        for (eStatusLogAvisoApp status : eStatusLogAvisoApp.values()) {
            // equals is exact and case-sensitive, so "lido" does not match "Lido".
            if (status.getDescricao().equals(databaseValue)) return status;
        }
        // Stored text that matches no description reads back as null, and no exception is thrown.
        return null;
    }

    @Override
    public String convertToDatabaseValue(eStatusLogAvisoApp entityProperty) {
        return entityProperty == null ? null : entityProperty.getDescricao();
    }
}
