package com.obdario.nearby.model.bean;

import java.util.Map;

/**
 * Reply of a user search, handed on as the list screens' results: maps carries the raw reply under
 * "resultStr".
 */
public class SearchUserListResult {
    public Map<String, Object> maps;
}
