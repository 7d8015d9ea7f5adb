-- Schema for jStock's notes and watch list. The columns of exchange and tickers stay in this
-- order, since JstockDB reads them with SELECT * by position.
CREATE TABLE exchange (
    index serial PRIMARY KEY,
    exchangename text
);

CREATE TABLE tickers (
    index serial PRIMARY KEY,
    exchangeid integer,
    ticker text
);

CREATE TABLE watchlist (
    tickerid integer
);

CREATE TABLE notes (
    index serial PRIMARY KEY,
    tickerid integer,
    note text
);
