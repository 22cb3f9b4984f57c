#!/bin/sh
# Remakes src/main/assets/databases/db_<language>.7z from Debian's word lists.
# Needs: wamerican wswedish wnorwegian wngerman wdanish witalian wfrench wspanish wportuguese
#        p7zip-full sqlite3 python3
# Each archive holds the SQLite file db_<language> with TABLE_WORDS(WORD): the list's words in
# upper case, 2 to 10 letters, made only of the letters LetterScores deals for that language.
# Entries the list writes with a capital (names, abbreviations) are left out; in German, whose
# nouns are capitalised, only those with more than one capital.
# user_version is 7, WordDatabase's version, so SQLiteAssetHelper opens it without an upgrade.
set -e
export LC_ALL=C.UTF-8
cd "$(dirname "$0")/.."
out=src/main/assets/databases
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
mkdir -p "$out"

# language, word list, its encoding, the letters of LetterScores' table
while read -r lang list enc letters; do
    python3 - "/usr/share/dict/$list" "$enc" "$letters" "$lang" > "$tmp/words" <<'EOF'
import sys, unicodedata
path, enc, letters, lang = sys.argv[1], sys.argv[2], set(sys.argv[3]), sys.argv[4]
words = set()
for line in open(path, encoding=enc):
    if sum(c.isupper() for c in line) > (1 if lang == "german" else 0):
        continue
    w = unicodedata.normalize("NFC", line.strip().upper())
    if 2 <= len(w) <= 10 and set(w) <= letters:
        words.add(w)
print("\n".join(sorted(words)))
EOF
    db="$tmp/db_$lang"
    sqlite3 "$db" <<EOF
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE TABLE_WORDS (WORD TEXT PRIMARY KEY) WITHOUT ROWID;
.import $tmp/words TABLE_WORDS
PRAGMA user_version = 7;
VACUUM;
EOF
    rm -f "$out/db_$lang.7z"
    7z a -bd -mx=9 "$out/db_$lang.7z" "$db" > /dev/null
    echo "db_$lang: $(sqlite3 "$db" 'SELECT COUNT(*) FROM TABLE_WORDS') words, $(stat -c %s "$out/db_$lang.7z") bytes"
done <<'EOF'
english american-english UTF-8 ABCDEFGHIKLMNOPRSTUVWY
swedish swedish ISO-8859-1 ABCDEFGHIJKLMNOPRSTUVÅÄÖ
norwegian bokmaal ISO-8859-1 ABDEFGHIJKLMNOPRSTUVYØÅ
german ngerman UTF-8 ABCDEFGHIKLMNOPRSTUVWZÜ
danish danish UTF-8 ABDEFGHIJKLMNOPRSTUVYÆØZÄÅ
italian italian UTF-8 ABCDEFGHILMNOPRSTUVZ
french french UTF-8 ABCDEFGHIJLMNOPQRSTUVÉÀ
spanish spanish UTF-8 ABCDEFGHIJLMNOPQRSTUVY
portuguese portuguese UTF-8 ABCDEFGHILMNOPQRSTUV
EOF
