package space.cloud.query;

import java.util.List;

/**
 * The leftover items of a package query. status 3 means the query succeeded with data.
 */
public class QueryItemList {

    public int status;

    public List<QueryItem> items;
}
