#!/usr/bin/env python3
"""Rebuild the bundled SQLite databases from the .sql scripts beside this file."""
import os
import sqlite3

HERE = os.path.dirname(os.path.abspath(__file__))
TARGETS = {
    "codes.sql": "codes.sqlite",
    "findmobilenumberlocation.sql": "findmobilenumberlocation",
    "bank_checker.sql": "bank_checker.db",
}

for sql_name, db_name in TARGETS.items():
    db_path = os.path.join(HERE, db_name)
    if os.path.exists(db_path):
        os.remove(db_path)
    with open(os.path.join(HERE, sql_name), encoding="utf-8") as f:
        script = f.read()
    con = sqlite3.connect(db_path)
    con.executescript(script)
    con.execute("PRAGMA user_version=1")
    con.commit()
    con.close()
    print("built", db_name)
