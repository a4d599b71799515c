package space.cloud.query;

/**
 * The cloud answer for one package: its leftover items.
 */
public class PkgQueryData {

    public QueryItemList resultList;
}
